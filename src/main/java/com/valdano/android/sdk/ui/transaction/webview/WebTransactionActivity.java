/*
 * Activity that hosts the transaction web view and connects it to native features through
 * JavaScript bridges. onCreate builds each bridge from the shared Gson and device info, installs
 * the HTTP cache, and then binds the views, which registers each bridge on the web view under a
 * fixed JavaScript name. The bridges report back through the BridgeCallback methods, which turn
 * events into javascript: URLs loaded on the UI thread. Activity and permission results are routed
 * by request code to the bridge that owns them, and onStop flushes the HTTP cache.
 */
package com.valdano.android.sdk.ui.transaction.webview;

import android.content.Intent;
import android.net.http.HttpResponseCache;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.valdano.android.sdk.R;
import com.valdano.android.sdk.api.PhonePe;
import com.valdano.android.sdk.bridge.BridgeCallback;
import com.valdano.android.sdk.bridge.BridgeHandler;
import com.valdano.android.sdk.bridge.IntentHandler;
import com.valdano.android.sdk.bridge.PermissionBridge;
import com.valdano.android.sdk.crypto.AppUtils;
import com.valdano.android.sdk.crypto.DeviceInfo;
import com.valdano.android.sdk.data.common.bridge.StoreBridge;
import com.valdano.android.sdk.di.DataObjectFactory;
import com.valdano.android.sdk.ui.core.activity.BaseActivity;
import com.valdano.android.sdk.ui.debit.views.TransactionActivity;
import com.valdano.android.sdk.ui.sms.SmsJsBridge;
import com.valdano.android.sdk.ui.transaction.contract.TransactionContract;

import com.google.gson.Gson;

/**
 * Base activity hosting the transaction web view and its JavaScript bridges.
 */

public abstract class WebTransactionActivity extends BaseActivity implements BridgeCallback {

    /**
     * Holds the factory's Gson instance; every bridge receives this same instance.
     */
    public Gson serviceLocator;
    /**
     * Typed as the transaction contract so that launchIntent can store intent data through
     * setIntentInfo.
     */
    public TransactionContract presenter2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter2 = (TransactionContract) createPresenter();
        setContentView(R.layout.ph_activity_main);
        DataObjectFactory factory = DataObjectFactory.getInstance(this);
        serviceLocator = factory.getGson();
        DeviceInfo deviceInfo = factory.getRepository();
        smsBridge = new SmsJsBridge(this, deviceInfo, serviceLocator, this);
        permissionBridge = new PermissionBridge(this, serviceLocator, this);
        npciBridge = new BridgeHandler(getApplicationContext(), serviceLocator, this);
        intentHandler = new IntentHandler(this, presenter2.getIntentInfo(), serviceLocator, this);
        storeBridge = new StoreBridge(this, this);
        AppUtils.installHttpCache(this);
        // Runs last because bindViews passes the bridge fields created above to
        // addJavascriptInterface.
        bindViews();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receivers the SMS bridge holds so that they do not outlive the activity.
        smsBridge.unregisterReceivers();
    }


    @Override
    public void launchIntent(final IntentHandler.IntentData data) {
        // Only records the data on the presenter; no activity is started here.
        presenter2.setIntentInfo(data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result goes only to the bridge whose request code matches:
        // IntentHandler.requestCode for the intent handler and 100 for the SMS bridge.
        if (intentHandler != null && requestCode == IntentHandler.requestCode) {
            intentHandler.onActivityResult(requestCode, resultCode, data);
        }
        if (smsBridge != null && requestCode == 100) {
            smsBridge.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Codes 456 to 458 go to the SMS bridge and 1011 goes to the permission bridge; any other
        // code is dropped.
        switch (requestCode) {
            case 456:
            case 457:
            case 458:
                smsBridge.onPermissionsResult(permissions, grantResults);
                break;
            case 1011:
                if (permissionBridge != null) {
                    permissionBridge.onPermissionsResult(permissions, grantResults);
                }
                break;
        }
    }

    public BridgeHandler npciBridge;
    public StoreBridge storeBridge;
    public IntentHandler intentHandler;
    public SmsJsBridge smsBridge;
    public PermissionBridge permissionBridge;

    /**
     * Calls eventName with the four values escaped as single-quoted string arguments; for example,
     * eventInfo it's becomes the argument 'it\'s'.
     */
    @Override
    public void sendBridgeEvent(final String eventName, final String eventInfo, final String eventType,
                            final String eventCode, final String parentEventId) {
        // Builds a JavaScript call back into the page.
        final String url = "javascript:" + eventName + "('" + escapeJsString(eventInfo) + "'  , '" +
                escapeJsString(eventType) + "' , '" + escapeJsString(eventCode) + "' , '" +
                escapeJsString(parentEventId) + " ') ";
        if (PhonePe.isDebuggable()) {
            Log.i(TransactionActivity.TAG, "onBridgeCallBack: for " + eventName + " " + this);
        }
        // Events are dropped only when the activity is finishing and the web view is missing or
        // not visible; in every other case they are posted, even during teardown.
        if (isFinishing() && (webView == null || webView.getVisibility() != View.VISIBLE)) {
            return;
        }
        // WebView calls must happen on the UI thread, while bridge callbacks can arrive on other
        // threads.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView!=null) {
                    webView.loadUrl(url);
                }
            }
        });
    }

    /**
     * Escapes a value for a single-quoted JavaScript string inside a javascript: URL. Backslashes
     * and quotes get a backslash, line breaks and other control characters become escapes, and %,
     * < and > become hex escapes so that URL percent-decoding cannot change the text. A null value
     * becomes the text "null".
     */
    private static String escapeJsString(final String value) {
        final String text = String.valueOf(value);
        // The capacity leaves 16 spare characters for escapes before the builder has to grow.
        final StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            final char c = text.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '%': sb.append("\\x25"); break;
                case '<': sb.append("\\x3c"); break;
                case '>': sb.append("\\x3e"); break;
                // U+2028 and U+2029 count as line terminators in JavaScript source, so they are
                // escaped like newlines.
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    @Override
    public void sendTransactionResult(final String eventPayload) {
        // The payload is passed to loadUrl unchanged, with no escaping.
        if (webView!=null) {
            webView.loadUrl(eventPayload);
        }
    }

    public WebView webView;
    public TextView loadingStatus;
    public ProgressBar progressBar;
    public LinearLayout errorContainer;
    public TextView statusText;
    public TextView retryButton, cancelButton;
    public CoordinatorLayout coordinatorLayout;

    public abstract void onRetry();

    public abstract void onCancel();

    /**
     * Relies on the layout set in onCreate, and each cast assumes the matching view type. Clicks
     * on retry and cancel go to the subclass's abstract handlers.
     */
    public void bindViews() {
        webView = (WebView) findViewById(R.id.webviewId);
        loadingStatus = (TextView) findViewById(R.id.loading_status);
        progressBar = (ProgressBar) findViewById(R.id.id_progressBar);
        errorContainer = (LinearLayout) findViewById(R.id.error_container);
        statusText = (TextView) findViewById(R.id.id_status);
        retryButton = (TextView) findViewById(R.id.id_button_retry);
        cancelButton = (TextView) findViewById(R.id.id_button_cancel);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_layout);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onRetry();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onCancel();
            }
        });
        // Each bridge is exposed to page JavaScript as a global under the name given, e.g.
        // window.NativeStore.
        webView.addJavascriptInterface(npciBridge , "NativeNPCI");
        webView.addJavascriptInterface(storeBridge , "NativeStore");
        webView.addJavascriptInterface(smsBridge , "SMSManager");
        webView.addJavascriptInterface(permissionBridge, "PermissionManager");
        webView.addJavascriptInterface(intentHandler , "IntentHandler");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Writes pending cache entries to storage each time the activity stops, so responses
        // cached through the connections persist.
        HttpResponseCache cache = HttpResponseCache.getInstalled();
        if (cache != null) {
            cache.flush();
        }
    }


}
