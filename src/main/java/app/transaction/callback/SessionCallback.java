package app.transaction.callback;

import com.valdano.android.sdk.crypto.DeviceFingerprint;
import com.valdano.android.sdk.ui.service.TransactionService;

import upi.cl.service.ClServiceManager;

public class SessionCallback implements DeviceFingerprint.FingerprintCallback {

    public final ClServiceManager transaction;
    public final String challenge;
    public final TransactionService service;

    public SessionCallback(TransactionService service, ClServiceManager transaction, String challenge) {
        this.service = service;
        this.transaction = transaction;
        this.challenge = challenge;
    }

    @Override
    public void onFingerprint(String fingerprint) {
        // Holds the UPI client and challenge until the fingerprint arrives, then passes all three
        // to requestQueue together.
        service.requestQueue.fetchCredentialAsync(transaction.clServices, challenge, fingerprint);
    }
}
