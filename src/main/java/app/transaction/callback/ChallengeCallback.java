/*
 * Receives the result of a challenge request and forwards it as JSON strings to the transaction
 * service's listener, together with the order and merchant ids stored at construction. A null or
 * empty challenge is reported as an error payload and any other value as an event payload. The
 * response body wraps the challenge in both cases.
 */
package app.transaction.callback;

import android.text.TextUtils;
import android.util.Log;

import com.valdano.android.sdk.api.PhonePe;
import com.valdano.android.sdk.data.common.model.ApiResponse;
import com.valdano.android.sdk.data.common.model.CardRequest;
import com.valdano.android.sdk.data.common.model.CredentialRequest;
import com.valdano.android.sdk.data.common.model.EventType;
import com.valdano.android.sdk.upi.CredentialFetchListener;
import com.valdano.android.sdk.ui.service.TransactionService;

/**
 * Reports the challenge outcome for this order id and merchant id through listener.onCredentialsReady.
 */
public class ChallengeCallback implements CredentialFetchListener {

    public final TransactionService service;
    public final String orderId;
    public final String merchantId;

    public ChallengeCallback(TransactionService service, String orderId, String merchantId) {
        this.service = service;
        this.orderId = orderId;
        this.merchantId = merchantId;
    }

    @Override
    public void onResult(String challenge) {
        // The queue's listener is cleared first, on both the empty and the non-empty path, before
        // anything is serialized or reported.
        service.requestQueue.setListener((CredentialFetchListener) null);
        // Exactly one of errorJson and challengeJson ends up non-null: errorJson when the
        // challenge is null or empty, challengeJson otherwise.
        String errorJson = null;
        String challengeJson = null;
        // TextUtils.isEmpty is true for both null and "", so either one takes the error path.
        if (TextUtils.isEmpty(challenge)) {
            if (PhonePe.isDebuggable()) {
                Log.d("TransactionService", "Challenge generation failed");
            }
            CredentialRequest request = new CredentialRequest();
            request.type = "GET_CHALLENGE_ERROR";
            errorJson = service.serializer.toJson(request, CredentialRequest.class);
        } else {
            if (PhonePe.isDebuggable()) {
                Log.d("TransactionService", "Challenge generation successful");
            }
            challengeJson = service.serializer.toJson(EventType.INSTANCE, EventType.class);
        }

        // Built on both paths, so a failed challenge still produces a response whose CardRequest
        // holds that null or empty value.
        ApiResponse result = new ApiResponse<>();
        result.setData(new CardRequest(challenge));

        String jsonResponse = service.serializer.toJson(result, ApiResponse.class);

        if (PhonePe.isDebuggable()) {
            Log.d("TransactionService", "onChallengeReceived: " + errorJson);
            Log.d("TransactionService", "onChallengeReceived: " + challengeJson);
            Log.d("TransactionService", "onChallengeReceived: " + orderId);
            Log.d("TransactionService", "onChallengeReceived: " + jsonResponse);
        }

        // With no listener nothing is reported.
        if (service.listener != null) {
            // The error, event and response strings come first, followed by orderId and merchantId
            // in that order.
            service.listener.onCredentialsReady(errorJson, challengeJson, jsonResponse, orderId, merchantId);
        }
    }
}
