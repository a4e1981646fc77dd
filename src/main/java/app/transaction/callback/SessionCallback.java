package app.transaction.callback;

import app.upi.client.UpiClient;

import com.valdano.android.sdk.crypto.c;
import com.valdano.android.sdk.ui.service.TransactionService;

public class SessionCallback implements c.a {

    public final UpiClient transaction;
    public final String challenge;
    public final TransactionService service;

    public SessionCallback(TransactionService service, UpiClient transaction, String challenge) {
        this.service = service;
        this.transaction = transaction;
        this.challenge = challenge;
    }

    @Override
    public void a(String fingerprint) {
        // Holds the UPI client and challenge until the fingerprint arrives, then passes all three
        // to d_4 together.
        service.d_4.a(transaction, challenge, fingerprint);
    }
}
