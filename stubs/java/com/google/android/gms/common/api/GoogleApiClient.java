// Stand-in for com.google.android.gms.common.api.GoogleApiClient (Play services base): the Play
// services of this host are the stand-ins of stubs/java, which run in the app's own process, so
// there is no service to connect to and no connection that can fail: the client only keeps the
// context its APIs (such as Auth.GoogleSignInApi) start their screens from.
package com.google.android.gms.common.api;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final Context context;

    GoogleApiClient(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /** The connection would follow the activity's lifecycle; with nothing to connect to, the listener is never called. */
        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            return this;
        }

        /**
         * Ignores the API and its options in this stub; the real builder adds them to the client
         * it builds.
         */
        public <O> Builder addApi(Api<O> api, O options) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context);
        }
    }
}
