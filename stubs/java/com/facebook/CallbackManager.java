// Stand-in for com.facebook.CallbackManager (Facebook SDK core): hands activity results to the
// callbacks registered for their request codes (see LoginManager.registerCallback).
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
