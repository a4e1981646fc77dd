/*
 * Runs once the UPI client service is ready. It reads an advertising id and a mobile number from
 * args and asks the client to register the app. The call passes the package name, the normalized
 * number, the fingerprint, and a value from UpiUtil.computeHmac built from those values plus the
 * advertising id. The boolean result is then reported as JSON to the service listener, together
 * with the stored context and callback strings. Success yields an event payload and failure an
 * error payload typed REGISTER_APP_ERROR; both carry a RegistrationStatus holding the result.
 */
package app.transaction.callback;

import android.text.TextUtils;
import android.util.Log;

import com.valdano.android.sdk.api.PhonePe;
import com.valdano.android.sdk.crypto.AppUtils;
import com.valdano.android.sdk.data.common.model.ApiResponse;
import com.valdano.android.sdk.data.common.model.CredentialRequest;
import com.valdano.android.sdk.data.common.model.EventType;
import com.valdano.android.sdk.data.common.model.RegistrationStatus;
import com.valdano.android.sdk.upi.UpiUtil;
import com.valdano.android.sdk.ui.service.TransactionService;

import upi.cl.service.ClServiceCallback;
import upi.cl.service.ClServiceManager;

/**
 * Registers the app once the UPI client is ready and reports the outcome through listener.onCredentialsReady.
 */
public class RegistrationCallback implements ClServiceCallback {

    public final TransactionService service;
    public final String fingerprint;
    public final String context;
    public final String callback;
    /**
     * Must hold at least two entries, with index 0 read as the advertising id and index 1 as the
     * mobile number; a shorter array throws ArrayIndexOutOfBoundsException in onServiceReady.
     */
    public final String[] args;

    public RegistrationCallback(TransactionService service, String fingerprint, String context, String callback, String[] args) {
        this.service = service;
        this.fingerprint = fingerprint;
        this.context = context;
        this.callback = callback;
        this.args = args;
    }

    @Override
    public void onServiceReady(ClServiceManager transaction) {
        // get the data sent from the request
        String advertisingId = args[0];
        // The number is read and normalized before the advertisingId check, so args[1] is touched
        // even when nothing is registered. The same normalized value goes into both the
        // registerApp call and the HMAC input.
        String number = AppUtils.normalizeMobileNumber(args[1]);

        // With a null or empty advertisingId nothing is registered and the listener is never called.
        if (!TextUtils.isEmpty(advertisingId)) {
            if (PhonePe.isDebuggable()) {
                Log
                        .d("TransactionService", "Successfully completed fetching token from server");
            }
            // The same packageNameOf result is passed both directly and inside the HMAC.
            boolean success = transaction
                    .clServices.registerApp(service.executor.packageNameOf(service),
                            number, fingerprint,
                            UpiUtil.computeHmac(null, null, null, null,
                                    service.executor.packageNameOf(service),
                                    number, advertisingId,
                                    fingerprint));

            if (success) {
                if (PhonePe.isDebuggable()) {
                    Log.d("TransactionService", "Successfully registered with UPI");
                }
            }
            else {
                if (PhonePe.isDebuggable()) {
                    Log.d("TransactionService", "Registration failed with UPI");
                }
            }

            // As in the challenge callback, exactly one of these two ends up non-null, chosen by
            // success.
            String errorJson = null;
            String tokenJson = null;

            if (success) {
                tokenJson = service.serializer.toJson(EventType.INSTANCE, EventType.class);
            }
            else {
                CredentialRequest request = new CredentialRequest();
                request.type = "REGISTER_APP_ERROR";
                errorJson = service.serializer.toJson(request, CredentialRequest.class);
            }

            // The status object is built for both outcomes, so the listener always gets a response
            // body whose registered flag matches success.
            ApiResponse result = new ApiResponse<>();
            RegistrationStatus status = new RegistrationStatus();
            status.setRegistered(success);
            result.setData(status);

            String mRegistrationUpiValue = service.serializer.toJson(result, ApiResponse.class);

            // With no listener the outcome is dropped.
            if (service.listener != null) {
                // context and callback fill the two trailing positions in which ChallengeCallback
                // passes the order id and merchant id.
                service.listener.onCredentialsReady(errorJson, tokenJson, mRegistrationUpiValue, context, callback);
            }
        }
    }
}
