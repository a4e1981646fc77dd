// Stand-in for com.facebook.login.LoginManager (Facebook Login): no third-party account and no
// network. Logging in opens no Facebook screen: the login request is answered on the main thread
// through the CallbackManager last registered, and its callback gets onCancel() (there is no
// account to sign in with here); the app's other sign-in paths go on.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.internal.CallbackManagerImpl;

import java.lang.ref.WeakReference;
import java.util.Collection;

public class LoginManager {
    private static final int LOGIN_REQUEST_CODE = FacebookSdk.getCallbackRequestCodeOffset();
    private static LoginManager instance;

    private WeakReference<CallbackManagerImpl> callbackManager = new WeakReference<>(null);

    LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        CallbackManagerImpl manager = (CallbackManagerImpl) callbackManager;
        manager.registerCallback(LOGIN_REQUEST_CODE, new CallbackManagerImpl.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                // Every login result becomes onCancel() in this stub, whatever its result code or
                // data.
                callback.onCancel();
                return true;
            }
        });
        this.callbackManager = new WeakReference<>(manager);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final CallbackManagerImpl manager = callbackManager.get();
        if (manager == null) {
            return;
        }
        // Unlike Facebook Login, which opens its login screen, this stub posts a cancelled result
        // on the main thread; nothing happens if no callback was registered.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                manager.onActivityResult(LOGIN_REQUEST_CODE, Activity.RESULT_CANCELED, null);
            }
        });
    }
}
