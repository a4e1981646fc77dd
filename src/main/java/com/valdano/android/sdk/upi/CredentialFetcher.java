package com.valdano.android.sdk.upi;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.valdano.android.sdk.data.common.RotationMode;

/**
 * Fetches a credential asynchronously through {@link d.s.a.c} and passes the result to the listener.
 */
public class CredentialFetcher {

    public CredentialFetchListener listener;

    public CredentialFetcher() {
    }

    public void setListener(CredentialFetchListener listener) {
        this.listener = listener;
    }

    @SuppressLint("StaticFieldLeak")
    public void fetchCredentialAsync(final d.s.a.c connector, final String rotationMode, final String nonce) {
        AsyncTask<d.s.a.c, Void, String> credentialFetchingTask = new AsyncTask<d.s.a.c, Void, String>() {
            @Override
            public String doInBackground(d.s.a.c... params) {
                // Runs off the main thread; only the first connector passed to execute is used.
                return fetchCredential(params[0], rotationMode, nonce);
            }

            @Override
            public void onPostExecute(String credBlock) {
                super.onPostExecute(credBlock);
                // Runs on the main thread. The listener is read when the task finishes, so one set
                // or cleared after starting still applies.
                if (listener != null) {
                    listener.onResult(credBlock);
                }
            }
        };
        credentialFetchingTask.execute(connector);
    }

    /**
     * Returns null for a null connector without looking at rotationMode.
     */
    public final String fetchCredential(d.s.a.c connector, String rotationMode, String nonce) {
        if (connector == null) {
            return null;
        }
        // Case-insensitive: "initial" gives INITIAL and any other value gives ROTATE. A null
        // rotationMode throws.
        final RotationMode rMode = rotationMode.equalsIgnoreCase("INITIAL") ? RotationMode.INITIAL : RotationMode.ROTATE;
        return connector.a(rMode.getValue(), nonce);
    }
}
