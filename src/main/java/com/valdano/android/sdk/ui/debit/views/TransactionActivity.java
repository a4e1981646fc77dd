/*
 * Runs a web-based debit transaction screen and connects its presenter, presenter3, with a bound
 * TransactionService. onCreate starts and binds the service, builds the two delayed runnables and
 * the Handler, then has presenter3 load the redirect page. Requests from presenter3 go to the
 * service when it is bound; otherwise presenter3 is told the service is not ready. Results come
 * back through the send methods and onCredentialsReady and are handed straight to presenter3. The
 * WebView clients report page start, finish and load progress, and the progress client switches
 * between the spinner and the page.
 */
package com.valdano.android.sdk.ui.debit.views;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.valdano.android.sdk.R;
import com.valdano.android.sdk.api.PhonePe;
import com.valdano.android.sdk.base.model.TransactionRequest;
import com.valdano.android.sdk.crypto.AppUtils;
import com.valdano.android.sdk.data.common.UrlConfigResponse.UrlConfig;
import com.valdano.android.sdk.data.common.model.AppRegistration;
import com.valdano.android.sdk.data.common.model.CardRequest;
import com.valdano.android.sdk.data.common.model.CredBlockResponse;
import com.valdano.android.sdk.di.ComponentFactory;
import com.valdano.android.sdk.ui.core.lifecycle.BasePresenter;
import com.valdano.android.sdk.ui.core.lifecycle.LifecycleHandler;
import com.valdano.android.sdk.ui.core.widgets.CachingWebViewClient;
import com.valdano.android.sdk.ui.debit.flow.DebitHost;
import com.valdano.android.sdk.ui.debit.flow.DebitView;
import com.valdano.android.sdk.ui.service.TransactionService;
import com.valdano.android.sdk.ui.transaction.webview.WebTransactionActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves both as the DebitHost view for presenter3 and as the credential listener that the service
 * calls back.
 */
public class TransactionActivity extends WebTransactionActivity implements DebitHost, TransactionService.CredentialCallback {
    public static final String TAG = TransactionActivity.class.getSimpleName();
    public DebitView presenter3;

    public Runnable hideTextRunnable;
    public Runnable showProgressRunnable;

    public Handler handler;

    /**
     * service and bound are set together on connect and cleared together on disconnect, and every
     * call into the service below checks both.
     */
    public TransactionService service;
    public boolean bound = false;

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder obj) {

            // The cast works only because the service hands back its LocalBinder. Registering this
            // activity as listener lets the service deliver onCredentialsReady.
            TransactionService.LocalBinder binder = (TransactionService.LocalBinder) obj;
            service = binder.getService();
            service.setListener(TransactionActivity.this);
            Log.v(TAG, TransactionActivity.this + " got binded to " + service);

            bound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the listener keeps the service from calling back into this activity once
            // the connection is lost.
            service.setListener(null);
            service = null;
            bound = false;
        }
    };

    /**
     * Builds the launch intent for a new transaction with three extras: the package name under
     * key_payment_merchant_id, the request (which may be null) under key_debit_info, and the
     * debuggable flag under key_debuggable.
     */
    public static Intent createRequestIntent(Context context, @NonNull String packageName,
                                             @Nullable TransactionRequest transactionRequest, boolean isDebuggable) {
        Intent intent = new Intent(context, TransactionActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("key_payment_merchant_id", packageName);
        bundle.putSerializable("key_debit_info", transactionRequest);
        bundle.putBoolean("key_debuggable", isDebuggable);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Uses the same extras as createRequestIntent, except that a redirect URL stored under
     * redirect_url takes the place of the transaction request.
     */
    public static Intent createRedirectIntent(Context context, @NonNull String packageName, @Nullable String redirectUrl, boolean isDebuggable) {
        Intent intent = new Intent(context, TransactionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("key_payment_merchant_id", packageName);
        bundle.putSerializable("redirect_url", redirectUrl);
        bundle.putBoolean("key_debuggable", isDebuggable);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void show() {
        progressBar.setVisibility(View.VISIBLE);
        // If progress is still showing after 10 seconds, the runnable reveals the cancel button
        // and loading status. hide removes the pending post.
        handler.postDelayed(showProgressRunnable, 10000L);
    }

    /**
     * Each send method below passes a service result unchanged to the matching presenter3
     * callback. presenter3 is set by createPresenter and must be non-null by then.
     */
    @Override
    public void sendChallenge(CardRequest request, String errorCode, String detailedMessage) {
        presenter3.onErrorResponse(request, errorCode, detailedMessage);
    }

    @Override
    public void sendCredBlock(CredBlockResponse response, String cardNumber, String securityCode) {
        presenter3.onPaymentResponse(response, cardNumber, securityCode);
    }

    @Override
    public void sendAppRegistration(AppRegistration response, String appId, String signature) {
        presenter3.onStatusResponse(response, appId, signature);
    }

    @Override
    public void sendUrlConfig(UrlConfig response) {
        presenter3.onUrlConfig(response);
    }

    @Override
    public void sendEvent(String dummyEventId) {
        presenter3.onTransactionFinished(dummyEventId);
    }

    @Override
    public void sendLoadState(String dummyState, @Nullable String code, @Nullable String message) {
        presenter3.showResult(dummyState, code, message);
    }



    @Override
    public void sendBridgeEvent(String eventName, String eventType, String eventBody, String method, String eventId) {
        super.sendBridgeEvent(eventName, eventType, eventBody, method, eventId);
    }

    @Override
    public void hide() {
        // Reverses show. Removing the pending runnable stops the cancel button and loading status
        // from appearing later, and both are hidden in case the runnable already ran.
        progressBar.setVisibility(View.GONE);
        handler.removeCallbacks(showProgressRunnable);
        cancelButton.setVisibility(View.GONE);
        loadingStatus.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showErrorResult(CardRequest request, String errorCode, String detailedMessage) {
        // A request made before onServiceConnected is not queued. presenter3 gets
        // onServiceNotReady with the same code and message instead.
        if (bound && service != null) {
            service.getChallenge(request, errorCode, detailedMessage);
        } else {
            presenter3.onServiceNotReady(errorCode, detailedMessage);
        }
    }

    @Override
    public void showPaymentResult(CredBlockResponse response, String apiMethod, String apiUrl) {

        if (bound && service != null) {
            service.requestCredentials(response, apiMethod, apiUrl);
        } else {
            // Here the API method and URL fill the code and message slots of onServiceNotReady.
            presenter3.onServiceNotReady(apiMethod, apiUrl);
        }
    }

    @Override
    public void showStatusResult(AppRegistration appRegistration, String errorCode, String detailedMessage) {
        if (bound && service != null) {
            service.fetchPayInfo(appRegistration, errorCode, detailedMessage);
        } else {
            presenter3.onServiceNotReady(errorCode, detailedMessage);
        }
    }

    @Override
    public void sendUnusedCredBlock(String dummyEventId, String errorCode, String detailedMessage) {
        if (service != null && bound) {
            // takeCredBlock hands over a stored credential block if there is one. When it returns
            // null, nothing at all is reported to presenter3.
            TransactionService.CredBlockStore store = service.takeCredBlock();
            if (store != null) {
                // The stored block is logged only in debuggable builds.
                if (PhonePe.isDebuggable()) {
                    Log.v(TAG, store.toString());
                }

                presenter3.onTransactionCallback(store.error, store.response, store.body, dummyEventId, store.callback);
            }
        } else {
            // Only an unbound service leads to onCredNotFound. A bound service with no stored
            // block does not.
            presenter3.onCredNotFound(dummyEventId, errorCode, detailedMessage);
        }
    }

    @Override
    public void onCredentialsReady(String method, @Nullable String error, @Nullable String body, String dummy, @Nullable String callback) {
        presenter3.onTransactionCallback(method, error, body, dummy, callback);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void finishWithStatus(String status) {

        // Returns RESULT_OK with the status under key_txn_result. finishWithCancel uses the same
        // key with RESULT_CANCELED.
        Intent intent = new Intent();
        intent.putExtra("key_txn_result", status);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showLoadAgainMessage() {
        showMessage(getString(R.string.load_again));
    }

    /**
     * The presenter closes the screen when the transaction cannot be initiated.
     */
    @Override
    public void close() {
        finish();
    }

    @Override
    public void finishWithCancel(String status) {

        Intent intent = new Intent();
        intent.putExtra("key_txn_result", status);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    /**
     * Asks the user to confirm. OK cancels through presenter3 and then runs the superclass back
     * handling, which skips this class's onBackPressed that only hides loading. CANCEL retries
     * through presenter3 and dismisses the dialog. setCancelable(false) forces one of the two.
     */
    @Override
    public void onFailure() {
        // 1. Instantiate an AlertDialog.Builder with its constructor
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // 2. Chain together various setter methods to set the dialog characteristics
        builder.setMessage("Are you sure you want to cancel this transaction ?")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        presenter3.onCancel();
                        TransactionActivity.super.onBackPressed();
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        presenter3.onRetry();
                        dialog.cancel();
                    }
                });

        // 3. Get the AlertDialog from create()
        AlertDialog dialog = builder.create();

        dialog.show();

        // getButton returns the buttons only after show, so the colouring has to follow it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorText));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorText));
    }

    /**
     * Shows the error area with its retry button. A null or empty message hides the status text
     * but still shows the container. After 10 seconds hideTextRunnable reveals the cancel button,
     * and hideMessage removes that pending post.
     */
    public void showMessage(String message) {
        errorContainer.setVisibility(View.VISIBLE);
        if (!AppUtils.isNullOrEmpty(message)) {
            statusText.setText(message);
            statusText.setVisibility(View.VISIBLE);
        } else {
            statusText.setVisibility(View.GONE);
        }
        retryButton.setVisibility(View.VISIBLE);

        handler.postDelayed(hideTextRunnable, 10000L);
    }

    @NonNull
    @Override
    public BasePresenter createPresenter() {

        // The presenter is created once and reused, so repeated calls return the same instance.
        // The activity is passed as both factory arguments.
        if (presenter3 == null) {
            presenter3 = ComponentFactory.getInstance().createDebitPresenter(this, this);
        }
        return presenter3;
    }

    @Override
    public void openUrl(String url) {
        webView.loadUrl(url);
    }

    @NonNull
    @Override
    public LifecycleHandler createLifecycleHandler() {
        // The activity itself handles lifecycle events.
        return this;
    }

    /**
     * Passes each page start and finish that has a non-null URL to presenter3: start goes to
     * loadUrl and finish goes to showError.
     */
    public class WebPageClient extends CachingWebViewClient {

        /**
         * The list becomes the URL whitelist of CachingWebViewClient.
         */
        public WebPageClient(List<String> urls) {
            super.setUrlWhitelist(urls);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (presenter3 != null && url != null) {
                PhonePe.isDebuggable();

                presenter3.showError(url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (presenter3 != null && url != null) {
                PhonePe.isDebuggable();

                presenter3.loadUrl(url);
            }
        }
    }

    public class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // Below 20 the spinner shows and the page is hidden. Above 90 this is reversed, and
            // from 20 to 90 nothing changes. The visibility checks stop show from posting
            // its 10-second runnable again on every progress tick.
            if (newProgress < 20) {
                if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
                    show();
                }

                if (webView != null && webView.getVisibility() == View.VISIBLE) {
                    webView.setVisibility(View.INVISIBLE);
                }
            } else if (newProgress > 90) {
                if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                    hide();
                }

                if (webView != null && webView.getVisibility() != View.VISIBLE) {
                    webView.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Returning true marks the message as handled, which suppresses WebView console output
         * outside debuggable builds. Returning false in debuggable builds leaves the default
         * handling in place.
         */
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            if (PhonePe.isDebuggable()) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public void bindViews() {
        super.bindViews();

        // Installs this activity's own page and chrome clients, so page events reach presenter3
        // and load progress drives the spinner.
        ArrayList<String> urlList = new ArrayList<>();
        WebPageClient client = new WebPageClient(urlList);
        webView.setWebViewClient(client);
        webView.setWebChromeClient(new ProgressChromeClient());
    }

    @Override
    public void onCancel() {
        presenter3.onCancel();
    }

    @Override
    public void onRetry() {
        // After asking presenter3 to retry, hides the error area and drops its pending
        // cancel-button post.
        presenter3.onRetry();
        hideMessage();
    }

    public void hideMessage() {
        errorContainer.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
        // Without this removal, hideTextRunnable could show the cancel button again after the
        // message was hidden.
        handler.removeCallbacks(hideTextRunnable);
        cancelButton.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen. It only asks presenter3 to hide loading.
        presenter3.hideLoading();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // start and bind the transaction service
        Intent intent = new Intent(getApplicationContext(), TransactionService.class);
        // Calling startService before bindService keeps the service running after unbind, so its
        // life does not end with this activity. BIND_AUTO_CREATE creates it if needed.
        startService(intent);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        // Posted by showMessage. After the delay it reveals the cancel button, and the null check
        // guards against a missing view.
        hideTextRunnable = new Runnable() {
            @Override
            public void run() {
                if(cancelButton != null)
                cancelButton.setVisibility(View.VISIBLE);

            }
        };

        // Posted by show. It reveals the cancel controls only if both views exist.
        showProgressRunnable = new Runnable() {
            @Override
            public void run() {

                if (cancelButton != null && loadingStatus != null) {
                    cancelButton.setVisibility(View.VISIBLE);
                    loadingStatus.setVisibility(View.VISIBLE);
                }
            }
        };


        // Handler() attaches to this thread's looper, which is the main thread here. It must exist
        // before show or showMessage posts to it.
        handler = new Handler();

        presenter3.loadRedirectPage();

        // WebView remote debugging needs API 19 and is turned on only for debuggable builds. The
        // call is static, so it affects every WebView in the process.
        boolean isWebViewDebug = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && PhonePe.isDebuggable();
        if (isWebViewDebug) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Both delayed posts are removed so that neither runnable touches views after destruction.
        handler.removeCallbacks(hideTextRunnable);
        handler.removeCallbacks(showProgressRunnable);

        // Unbinds only while bound, clearing the listener first. Because the service was also
        // started, it keeps running after unbind.
        if (bound && service != null) {
            service.setListener(null);
            unbindService(serviceConnection);
        }
    }

}
