/*
 * Drives a web-page debit flow for a host screen. attach reads the merchant id, redirect URL,
 * transaction request and a debug flag from arguments, and may override them from saved state;
 * saveState writes the same keys back. loadRedirectPage opens the best known page, or starts the
 * transaction through TransactionApi, whose success callback stores the redirect response and
 * opens the pay URL. Page callbacks go back to the host as Gson-serialized bridge events, and back
 * press, cancel and finish paths end in finishWithCancel or finishWithStatus plus an analytics
 * event. detach clears host, so the asynchronous callbacks and most other methods check host
 * before using it.
 */
package com.valdano.android.sdk.ui.debit.flow;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.valdano.android.sdk.api.PhonePe;
import com.valdano.android.sdk.api.listeners.DataListener;
import com.valdano.android.sdk.base.model.ErrorInfo;
import com.valdano.android.sdk.base.model.PhonePeContext;
import com.valdano.android.sdk.base.model.SDKContext;
import com.valdano.android.sdk.base.model.TransactionRequest;
import com.valdano.android.sdk.base.model.networking.response.Params;
import com.valdano.android.sdk.base.model.networking.response.RedirectResponse;
import com.valdano.android.sdk.data.common.model.ApiResponse;
import com.valdano.android.sdk.data.common.model.CardRequest;
import com.valdano.android.sdk.data.common.model.CredentialRequest;
import com.valdano.android.sdk.data.common.model.BridgeEvent;
import com.valdano.android.sdk.data.common.model.CredBlockResponse;
import com.valdano.android.sdk.data.common.model.DebitStatusResponse;
import com.valdano.android.sdk.data.common.model.AppRegistration;
import com.valdano.android.sdk.data.common.model.EventType;
import com.valdano.android.sdk.data.common.UrlConfigResponse;
import com.valdano.android.sdk.data.NetworkPreferences;
import com.valdano.android.sdk.data.rest.NetworkConstants;
import com.valdano.android.sdk.crypto.DeviceInfo;
import com.valdano.android.sdk.crypto.Analytics;
import com.valdano.android.sdk.crypto.AppUtils;
import com.valdano.android.sdk.config.TransactionApi;
import com.valdano.android.sdk.config.Service;
import com.valdano.android.sdk.bridge.EventBridge;
import com.valdano.android.sdk.ui.core.lifecycle.LifecycleHandler;
import com.valdano.android.sdk.ui.transaction.contract.BaseTransactionPresenter;

import app.resources.Utils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class DebitPresenter extends BaseTransactionPresenter implements DebitView {

    /**
     * Set in attach by casting the lifecycle handler and cleared in detach; while null, results
     * and events from the page are dropped.
     */
    public DebitHost host;

    /**
     * Refreshed from every status JSON in showResult; while true, a back press becomes a
     * BACK_PRESSED bridge event and the flow stays open.
     */
    public boolean debitPending = false;

    public TransactionApi transactionApi;
    /**
     * Taken from the redirect response when initiation succeeds.
     */
    public String payEndUrl;
    @Override
    public void onErrorResponse(CardRequest cardRequest, String errorUrl, String callbackId) {
        if(host != null) {
            host.showErrorResult(cardRequest, errorUrl, callbackId);
        }
    }

    /**
     * Set when initiation succeeds and carried through saveState and attach under
     * key_debit_response; loadRedirectPage uses it when there is no lastUrl.
     */
    public RedirectResponse redirectResponse;
    /**
     * Read from the arguments and used only to gate the redirect log in showLoading; the other
     * logs check the SDK-wide debuggable flag instead.
     */
    public boolean debuggable;
    public Gson gson;
    /**
     * Full pay URL with its parameter string, stored before it is opened so that loadUrl and
     * showError can tell when that page starts to render.
     */
    public String pendingRedirectUrl;

    @Override
    public void onPaymentResponse(CredBlockResponse response, String payload, String callbackId) {
        if(host != null) {
            host.showPaymentResult(response, payload, callbackId);
        }
    }

    @Override
    public void onStatusResponse(AppRegistration response, String payload, String callbackId) {
        if(host != null) {
            host.showStatusResult(response, payload, callbackId);
        }
    }

    @Override
    public void attach(@NonNull LifecycleHandler handler, Bundle args, Bundle intialState, boolean restoring) {
        // super.attach runs first so the base class is set up before this class reads the
        // arguments; the cast throws ClassCastException if the handler is not a DebitHost.
        super.attach(handler, args, intialState, restoring);
        host = (DebitHost) handler;
        merchantId = args.getString("key_payment_merchant_id");
        initialRedirectUrl = args.getString("redirect_url");
        transactionRequest = (TransactionRequest) args.getSerializable("key_debit_info");
        debuggable = args.getBoolean("key_debuggable");
        String url = null;
        // Saved state is used only when it holds a redirect response. If the state was saved
        // before initiation succeeded, that value is null, nothing is restored, and lastUrl ends
        // up null even if a URL was saved.
        if(intialState != null && intialState.get("key_debit_response") != null) {
            redirectResponse = (RedirectResponse) intialState.get("key_debit_response");
            transactionRequest = (TransactionRequest) intialState.get("key_debit_info");
            merchantId = (String) intialState.get("key_payment_merchant_id");
            url = (String) intialState.get("key_last_url");
        }
        // Runs on every attach, so a fresh attach without saved state clears any earlier lastUrl.
        lastUrl = url;
    }

    @Override
    public void onUrlConfig(UrlConfigResponse.UrlConfig config) {
        if(config != null) {
            if (host != null) {
                // The config URL is built on the API base URL and becomes lastUrl, so the next
                // loadRedirectPage opens it. A null config, or no host, leaves lastUrl unchanged.
                lastUrl = config.buildUrl(NetworkConstants.getApiBaseUrl(host.getContext()));
            }
        }
    }

    /**
     * Records the page URL in lastUrl so loadRedirectPage can reopen it after a restore, and logs
     * MERCURY_RENDER_START when the URL is the one opened after initiation. It shows no error
     * itself.
     */
    @Override
    public void showError(String url) {
        // Only PhonePe pages served over HTTPS are remembered for reloading
        if(isPhonePeHttpsUrl(url) && !url.toLowerCase().contains("javascript")) {
            lastUrl = url;
        }
        if(host != null) {
            if(url.equals(pendingRedirectUrl)) {
                Analytics.getInstance(host.getContext()).trackEventType("MERCURY_RENDER_START");
            }
        }
    }

    /**
     * Accepts only the https scheme, in any letter case, on the fixed domain or a subdomain of it.
     * The leading dot in the suffix test stops a host that merely ends in the same letters, with
     * no dot boundary, from matching.
     */
    private static boolean isPhonePeHttpsUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String urlHost = uri.getHost();
        if(scheme == null || urlHost == null || !scheme.equalsIgnoreCase("https")) {
            return false;
        }
        // Lowercased so that the domain comparison ignores letter case.
        urlHost = urlHost.toLowerCase();
        return urlHost.equals("valdano.com") || urlHost.endsWith(".valdano.com");
    }

    @Override
    public void onServiceNotReady(String context, String callbackId) {
        // Answers the page with a SERVICE_NOT_READY request JSON in the event slot, no event type,
        // and an empty ApiResponse as the body.
        CredentialRequest request = new CredentialRequest();
        request.type = "SERVICE_NOT_READY";
        String key = gson.toJson(request, CredentialRequest.class);
        ApiResponse response = new ApiResponse();
        String value = gson.toJson(response, ApiResponse.class);
        if(host != null) {
            host.sendBridgeEvent(callbackId, key, null, context, value);
        }
    }

    @Override
    public void showResult(String context, String statusJson, String callbackId) {
        // Only debitPending is taken from the status. The page always gets a SUCCESS event type
        // with an empty ApiResponse body, whatever the status says.
        DebitStatusResponse response = gson.fromJson(statusJson, DebitStatusResponse.class);
        debitPending = response.debitPending;
        ApiResponse response2 = new ApiResponse<>();
        String key = gson.toJson(EventType.SUCCESS, EventType.class);
        String value = gson.toJson(response2, ApiResponse.class);
        if(host != null) {
            host.sendBridgeEvent(callbackId, null, key, context, value);
        }
    }



    @Override
    public void onTransactionCallback(String event, String eventType, String errorInfo, String context, String callbackId) {
        // Relays the four strings unchanged; the log labels them differently from their parameter
        // names, but the send order is event, eventType, context, then errorInfo as the body.
        if(host != null) {
            if(PhonePe.isDebuggable()) {
                Log.d("a","transactionCallback() called with: error = [" + event + "], response = [" + eventType + "], context = [" + context + "], body = [" + errorInfo + "]");
            }
            host.sendBridgeEvent(callbackId, event, eventType, context, errorInfo);
        }
    }

    /**
     * Does not open the URL; it only logs SDK_RENDER_START when the URL is the pending pay URL.
     */
    @Override
    public void loadUrl(String url) {
        if(host != null) {
            if(url.equals(pendingRedirectUrl)) {
                Analytics.getInstance(host.getContext()).trackEventType("SDK_RENDER_START");
            }
        }
    }


    @Override
    public void onCredNotFound(String context, String body, String callbackId) {
        // Replies with a CRED_NOT_FOUND request JSON as the event. The incoming body is not sent,
        // and the reply body is null.
        CredentialRequest request = new CredentialRequest();
        request.type = "CRED_NOT_FOUND";
        String key = gson.toJson(request);
        if(host != null) {
            host.sendBridgeEvent(callbackId, key, null, context, null);
        }
    }


    @Override
    public void onTransactionFinished(String json) {
        // The analytics map carries the whole JSON string. In cancelTransaction the same key
        // carries only the word USER_CANCEL.
        HashMap<String, String> params = Utils.singleEntryMap("sdkTransactionStatus", json);
        if(host != null) {
            EventType response = gson.fromJson(json, EventType.class);
            // A JSON whose event field parses to USER_CANCEL ends the flow as a cancel; any other
            // event ends it with the status JSON. Analytics is logged after either call.
            if(response.event.equals("USER_CANCEL")) {
                host.finishWithCancel(json);
            } else {
                host.finishWithStatus(json);
            }
            Analytics.getInstance(host.getContext()).trackEvent("SDK_MERCHANT_CALLBACK_SENT", params);
        }
    }

    /**
     * Only the Service goes to the base class. The host is not known until attach, so no
     * host-dependent work can happen here.
     */
    public DebitPresenter(TransactionApi transactionApi, Service service, Gson gson, DeviceInfo deviceInfo, NetworkPreferences campaignInfo, EventBridge eventTracker) {
        super(service);
        this.transactionApi = transactionApi;
        this.gson = gson;
        this.deviceInfoProvider = deviceInfo;
        this.campaignInfo = campaignInfo;
        this.eventTracker = eventTracker;
    }

    @Override
    public void saveState(Bundle outState) {
        // These keys mirror the ones attach reads back; the base class state is written last.
        outState.putSerializable("key_debit_info", transactionRequest);
        outState.putString("key_payment_merchant_id", merchantId);
        outState.putParcelable("key_debit_response", redirectResponse);
        outState.putString("key_last_url", lastUrl);
        super.saveState(outState);
    }
    /**
     * First choice in loadRedirectPage. It is set by showError, by onUrlConfig, or by a restore.
     */
    public String lastUrl;
    public String merchantId;
    public TransactionRequest transactionRequest;
    /**
     * Comes from the arguments and is the third choice in loadRedirectPage. Its presence also
     * makes a back press call host.onFailure instead of cancelling.
     */
    public String initialRedirectUrl;
    public DeviceInfo deviceInfoProvider;
    public NetworkPreferences campaignInfo;
    public EventBridge eventTracker;

    @Override
    public void loadRedirectPage() {
        // Priority is lastUrl, then the stored redirect response, then the initial redirect URL,
        // and only then a new initiation. After a restore with no lastUrl but a stored response,
        // the page is rebuilt from the API base URL plus the parameter string; the success path in
        // showLoading uses the web base URL. Unlike most methods here, this one assumes host is
        // attached.
        if(lastUrl != null && lastUrl.length() > 0) {
            if(PhonePe.isDebuggable()) {
                Log.d("a", Utils.newBuilder("urlSaved: ").append(lastUrl).toString());
            }
            host.openUrl(lastUrl);
        } else if(redirectResponse != null) {
            host.openUrl(redirectResponse.getPayRedirectUrl(NetworkConstants.getApiBaseUrl(host.getContext())) + redirectResponse.getParamsString());
        } else if(initialRedirectUrl != null && !TextUtils.isEmpty(initialRedirectUrl)) {
            host.openUrl(initialRedirectUrl);
        } else {
            // Nothing to open, so a new transaction is started.
            showLoading();
        }
    }

    @Override
    public void detach() {
        // Only the host reference is cleared; callbacks still pending find host null and do
        // nothing.
        host = null;
    }

    @Override
    public void showLoading() {
        // Starts the transaction rather than only showing progress. Without a request or a host it
        // hides the progress and closes.
        if (transactionRequest != null && host != null) {
            // The SDK context carries ICCID, network type, cell info, location and whether two
            // partner apps are installed; the campaign id comes from the stored referral value.
            SDKContext sdkContext = AppUtils.createSdkContext();
            sdkContext.iccid = deviceInfoProvider.getIccId();
            sdkContext.networkType = deviceInfoProvider.getNetworkType2();
            sdkContext.cellInfo = deviceInfoProvider.getCellInfo();
            sdkContext.location = deviceInfoProvider.getLocation();
            sdkContext.phonePeAppInstalled = AppUtils.isPhonePeInstalled(host.getContext());
            sdkContext.flipkartAppInstalled = AppUtils.isFlipkartInstalled(host.getContext());
            PhonePeContext phonePeContext = new PhonePeContext();
            phonePeContext.PhonePeCampaignId = campaignInfo.getReferralValue();
            // Progress is shown before the asynchronous call, and both callbacks hide it again.
            host.show();
            transactionApi.initiateTransaction(merchantId, transactionRequest, sdkContext, phonePeContext, new DataListener() {
                @Override
                public void onSuccess(Object result) {
                    RedirectResponse redirectResponse = (RedirectResponse) result;
                    if (host != null) {
                        DebitPresenter.this.redirectResponse = redirectResponse;
                        // Built on the web base URL, unlike the restore branch of
                        // loadRedirectPage.
                        String url = redirectResponse.getPayRedirectUrl(NetworkConstants.getApiBaseWebUrl(host.getContext()));
                        host.hide();
                        if(debuggable) {
                            Log.d("a", Utils.concatToBuilder("Redirecting to ", url).append(redirectResponse.getParamsString()).toString());
                        }
                        payEndUrl = redirectResponse.getPayEndUrl();
                        pendingRedirectUrl = Utils.newBuilder(url).append(redirectResponse.getParamsString()).toString();
                        host.openUrl(pendingRedirectUrl);
                        // A params entry whose key is token becomes the analytics auth token; with
                        // several such entries, the last one wins. getInstance runs with the
                        // context before the static setter, and its result is not used.
                        for(Params params : redirectResponse.getParams()) {
                            if(params.getKey().equals("token")) {
                                Analytics.getInstance(host.getContext());
                                Analytics.setAuthToken(params.getValue());
                            }
                        }
                        Analytics.getInstance(host.getContext()).trackEventType("SDK_TRANSACTION_TOKEN_RECEIVED");

                    }
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    // On failure the screen just hides its progress and closes; no status is sent
                    // through finishWithStatus or finishWithCancel.
                    if (host != null) {
                        host.hide();
                        host.close();
                    }
                }
            });
        } else {
            if(host != null) {
                host.hide();
                host.close();
            }
        }
    }

    // Back press handling
    @Override
    public void hideLoading() {

        // The analytics event is logged before any decision so that every back press with a host
        // is counted.
        if(host != null) {
            Analytics.getInstance(host.getContext()).trackEventType("SDK_BACK_BUTTON_CLICKED");
        }
        if(host != null) {
            // With debitPending set, the back press goes to the page and nothing closes. Otherwise
            // a debit request or an initial redirect URL leads to host.onFailure, and anything
            // else cancels. Without a host, cancelTransaction is reached but does nothing.
            if (debitPending || (transactionRequest != null && transactionRequest.isDebitRequest()) || (initialRedirectUrl != null)) {
                if (debitPending) {
                    trackBackPress();
                } else {
                    host.onFailure();
                }
            } else {
                cancelTransaction();
            }
        } else {
            cancelTransaction();
        }
    }


    /**
     * Needs no host: the BACK_PRESSED event, with data action = back press, is handed as JSON to
     * the event bridge.
     */
    public void trackBackPress() {
        BridgeEvent event = new BridgeEvent();
        event.setType("BACK_PRESSED");
        HashMap<String, String> extra = new HashMap<>();
        extra.put("action", "back press");
        event.setData(extra);
        String eventJson = gson.toJson(event, BridgeEvent.class);
        eventTracker.notifyEventBridge(eventJson);
    }
    @Override
    public void onCancel() {
        if(host != null) {
            Analytics.getInstance(host.getContext()).trackEventType("SDK_BACK_CONFIRMED");
        }
        cancelTransaction();
    }

    /**
     * Only logs that the back press was withdrawn; the flow carries on.
     */
    @Override
    public void onRetry() {
        if(host != null) {
            Analytics.getInstance(host.getContext()).trackEventType("SDK_BACK_CANCELLED");
        }
    }

    /**
     * Logs the cancellation and then ends the flow as a user cancel.
     */
    @Override
    public void onComplete() {
        if(host != null) {
            Analytics.getInstance(host.getContext()).trackEventType("SDK_TRANSACTION_CANCELLED");
        }
        cancelTransaction();
    }

    /**
     * Final, so every cancel path sends the same USER_CANCEL JSON to finishWithCancel and the same
     * analytics event; with no host attached, nothing happens.
     */
    public final void cancelTransaction() {
        if(host != null) {
            EventType request = new EventType("USER_CANCEL");
            host.finishWithCancel(gson.toJson(request));

            Map<String, String> params = new HashMap<>();
            params.put("sdkTransactionStatus", "USER_CANCEL");
            Analytics.getInstance(host.getContext()).trackEvent("SDK_MERCHANT_CALLBACK_SENT", params);
        }
    }
}
