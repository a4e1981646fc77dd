package app.transaction.callback;

import android.text.TextUtils;
import android.util.Log;

import com.valdano.android.sdk.api.PhonePe;
import com.valdano.android.sdk.data.b.c.g;
import com.valdano.android.sdk.data.b.c.v_2;
import com.valdano.android.sdk.upi.d_2;
import com.valdano.android.sdk.ui.service.TransactionService;

/**
 * Reports the challenge outcome for this order id and merchant id through g.b.
 */
public class ChallengeCallback implements d_2 {

    public final TransactionService service;
    public final String orderId;
    public final String merchantId;

    public ChallengeCallback(TransactionService service, String orderId, String merchantId) {
        this.service = service;
        this.orderId = orderId;
        this.merchantId = merchantId;
    }

    @Override
    public void a(String challenge) {
        service.d_4.a((d_2) null);
        String errorJson = null;
        String challengeJson = null;
        // A null or empty challenge counts as failure, so errorJson carries GET_CHALLENGE_ERROR
        // and challengeJson stays null; otherwise only challengeJson is set.
        if (TextUtils.isEmpty(challenge)) {
            if (PhonePe.isDebuggable()) {
                Log.d("TransactionService", "Challenge generation failed");
            }
            g request = new g();
            request.a = "GET_CHALLENGE_ERROR";
            errorJson = service.e_3.a(request, g.class);
        } else {
            if (PhonePe.isDebuggable()) {
                Log.d("TransactionService", "Challenge generation successful");
            }
            challengeJson = service.e_3.a(v_2.a, v_2.class);
        }

        com.valdano.android.sdk.data.b.c.a result = new com.valdano.android.sdk.data.b.c.a<>();
        // The challenge is wrapped even when null or empty, so jsonResponse is always produced.
        result.a(new com.valdano.android.sdk.data.b.c.b(challenge));

        String jsonResponse = service.e_3.a(result, com.valdano.android.sdk.data.b.c.a.class);

        if (PhonePe.isDebuggable()) {
            Log.d("TransactionService", "onChallengeReceived: " + errorJson);
            Log.d("TransactionService", "onChallengeReceived: " + challengeJson);
            Log.d("TransactionService", "onChallengeReceived: " + orderId);
            Log.d("TransactionService", "onChallengeReceived: " + jsonResponse);
        }

        // With g null nothing is reported.
        if (service.g != null) {
            service.g.b(errorJson, challengeJson, jsonResponse, orderId, merchantId);
        }
    }
}
