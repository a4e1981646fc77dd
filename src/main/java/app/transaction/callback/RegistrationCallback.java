package app.transaction.callback;

import android.text.TextUtils;
import android.util.Log;

import app.upi.client.UpiClient;
import app.upi.client.UpiClientListener;

import com.valdano.android.sdk.api.PhonePe;
import com.valdano.android.sdk.data.b.c.g;
import com.valdano.android.sdk.data.b.c.t_2;
import com.valdano.android.sdk.data.b.c.v_2;
import com.valdano.android.sdk.upi.e;
import com.valdano.android.sdk.crypto.n_2;
import com.valdano.android.sdk.ui.service.TransactionService;

/**
 * Registers the app once the UPI client is ready and reports the outcome through g.b.
 */
public class RegistrationCallback implements UpiClientListener {

    public final TransactionService.e.a serviceTask;
    public final String[] args;

    public RegistrationCallback(TransactionService.e.a serviceTask, String[] args) {
        this.serviceTask = serviceTask;
        this.args = args;
    }

    @Override
    public void onClientReady(UpiClient transaction) {
        // get the data sent from the request
        String advertisingId = args[0];
        String number = n_2.b(args[1]);

        // With a null or empty advertisingId nothing is registered and g.b is never called.
        if (!TextUtils.isEmpty(advertisingId)) {
            if (PhonePe.isDebuggable()) {
                Log
                        .d("TransactionService", "Successfully completed fetching token from server");
            }
            // The same f.a result is passed both directly and inside the e.a value.
            boolean success = transaction
                    .registerApp(serviceTask.this$1.this$0.f.a(serviceTask.this$1.this$0),
                            number, serviceTask.val$a,
                            e.a(null, null, null, null,
                                    serviceTask.this$1.this$0.f.a(serviceTask.this$1.this$0),
                                    number, advertisingId,
                                    serviceTask.val$a));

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

            String errorJson = null;
            String tokenJson = null;

            // Exactly one of tokenJson and errorJson is set: tokenJson on success, errorJson with
            // REGISTER_APP_ERROR on failure.
            if (success) {
                tokenJson = serviceTask.this$1.this$0.e_3.a(v_2.a, v_2.class);
            }
            else {
                g request = new g();
                request.a = "REGISTER_APP_ERROR";
                errorJson = serviceTask.this$1.this$0.e_3.a(request, g.class);
            }

            // The status result is built and serialized in both cases.
            com.valdano.android.sdk.data.b.c.a result = new com.valdano.android.sdk.data.b.c.a<>();
            t_2 status = new t_2();
            status.a(success);
            result.a(status);

            String mRegistrationUpiValue = serviceTask.this$1.this$0.e_3.a(result, com.valdano.android.sdk.data.b.c.a.class);

            // With g null the outcome is dropped.
            if (serviceTask.this$1.this$0.g != null) {
                serviceTask.this$1.this$0.g.b(errorJson, tokenJson, mRegistrationUpiValue, serviceTask.this$1.val$a, serviceTask.this$1.val$b);
            }
        }
    }
}
