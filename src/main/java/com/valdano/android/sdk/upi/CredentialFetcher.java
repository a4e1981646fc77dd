/*
 * Turns a rotation mode string and a nonce into a challenge from CLServices. fetchCredential does
 * this on the caller's thread. fetchCredentialAsync runs the same call in a background AsyncTask
 * and hands the result to the listener back on the main thread.
 */
package com.valdano.android.sdk.upi;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.valdano.android.sdk.data.common.RotationMode;
import org.npci.upi.security.services.CLServices;

/**
 * Fetches a credential asynchronously through {@link CLServices} and passes the result to the listener.
 */
public class CredentialFetcher {

    public CredentialFetchListener listener;

    public CredentialFetcher() {
    }

    public void setListener(CredentialFetchListener listener) {
        this.listener = listener;
    }

    /**
     * The listener field is read only when the task finishes, so a listener set after this call
     * still gets the result, and a null listener drops it.
     */
    @SuppressLint("StaticFieldLeak")
    public void fetchCredentialAsync(final CLServices connector, final String rotationMode, final String nonce) {
        AsyncTask<CLServices, Void, String> credentialFetchingTask = new AsyncTask<CLServices, Void, String>() {
            @Override
            public String doInBackground(CLServices... params) {
                return fetchCredential(params[0], rotationMode, nonce);
            }

            @Override
            public void onPostExecute(String credBlock) {
                super.onPostExecute(credBlock);
                if (listener != null) {
                    listener.onResult(credBlock);
                }
            }
        };
        credentialFetchingTask.execute(connector);
    }

    public final String fetchCredential(CLServices connector, String rotationMode, String nonce) {
        if (connector == null) {
            return null;
        }
        // The comparison ignores case, and anything other than INITIAL means ROTATE: "initial"
        // gives INITIAL, "xyz" gives ROTATE. A null rotationMode throws.
        final RotationMode rMode = rotationMode.equalsIgnoreCase("INITIAL") ? RotationMode.INITIAL : RotationMode.ROTATE;
        return connector.getChallenge(rMode.getValue(), nonce);
    }
}
