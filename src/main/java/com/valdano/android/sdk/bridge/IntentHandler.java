/*
 * Launches external apps when page JavaScript asks and reports the outcome back through
 * BridgeCallback. fireIntent parses the request, records the ids and redirect url in pendingData,
 * and starts a chooser for a result. The hosting Activity must pass its onActivityResult here,
 * which reports whether the user cancelled and sends any recorded redirect url to
 * sendTransactionResult. When no intent can be started, sendIntentError reports an error code
 * immediately instead.
 */
package com.valdano.android.sdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.valdano.android.sdk.R;
import com.valdano.android.sdk.data.common.model.ApiResponse;
import com.valdano.android.sdk.data.common.model.CredentialRequest;
import com.valdano.android.sdk.data.common.model.EventType;
import com.valdano.android.sdk.data.common.model.IntentPayload;
import com.valdano.android.sdk.data.common.model.ResultStatus;
import com.valdano.android.sdk.data.rest.NetworkConstants;

import com.google.gson.Gson;

import java.io.Serializable;

public class IntentHandler {

    /**
     * Matched in onActivityResult; results with any other request code are ignored.
     */
    public static int requestCode = 786;
    public Context context;
    /**
     * Replaced on every fireIntent and not cleared after a result, so a result is always reported
     * against the most recent request.
     */
    public IntentHandler.IntentData pendingData;
    public BridgeCallback callback;
    public Gson jsonParser;

    public IntentHandler(Context context, IntentHandler.IntentData pendingData,
                         Gson jsonParser, BridgeCallback callback) {
        this.context = context;
        this.pendingData = pendingData;
        this.jsonParser = jsonParser;
        this.callback = callback;
    }

    public void onActivityResult(int rqc, int resultCode, Intent data) {
        if (rqc == requestCode) {
            // Activity.RESULT_CANCELED is 0, so a user backing out sets cancelled to true;
            // RESULT_OK (-1) or any other code sets it to false.
            boolean mRequest = resultCode == 0;
            ApiResponse response = new ApiResponse();
            ResultStatus resultStatus = new ResultStatus();
            resultStatus.setCancelled(mRequest);
            response.setData(resultStatus);
            String jsonResponse = jsonParser.toJson(response, ApiResponse.class);
            String dataType = jsonParser.toJson(EventType.CALLBACK, EventType.class);
            if (pendingData != null) {
                // Argument order: the transaction id goes in r, the request id in tId and the
                // serialized ApiResponse in s, with the data slot null.
                forwardResult(pendingData.getTransactionId(), null, dataType,
                        pendingData.getRequestId(), jsonResponse);
            }

            IntentHandler.IntentData pendingData = this.pendingData;
            // Runs whether or not the user cancelled, so a recorded redirect url is sent whenever
            // a matching result arrives.
            if (pendingData != null && pendingData.getRedirectUrl() != null) {
                callback.sendTransactionResult(pendingData.getRedirectUrl());
            }
        }
    }

    @JavascriptInterface
    public void fireIntent(String data, String requestIntent, String transactionId) {
        IntentPayload payload = jsonParser.fromJson(requestIntent, IntentPayload.class);
        String redirectUrl = null;
        if (payload.getRedirectPath() != null) {
            // The base url and the path are joined as they are, with no separator added or
            // removed: base "a/" and path "b" give "a/b".
            redirectUrl = NetworkConstants.getApiBaseUrl(context) + payload.getRedirectPath();
        }
        // IntentData's constructor takes the request id first, so the data argument is stored as
        // the request id.
        pendingData = new IntentData(data, transactionId, redirectUrl);

        // Defaults to ACTION_VIEW when the payload names no action.
        Intent i = new Intent(Intent.ACTION_VIEW);
        if (payload.getAction() != null) {
            i = new Intent(payload.getAction());
        }
        i.setData(Uri.parse(payload.getUri()));
        boolean intentWorked = false;
        String payloadShortN = context.getString(R.string.pay_with);
        if (payload.getChooserTitle() != null) {
            payloadShortN = payload.getChooserTitle();
        }
        String failureReason;
        // startActivityForResult needs an Activity. A non-Activity context is reported as
        // NO_COMPATIBLE_APPS_FOUND without checking for apps, while an Activity with no app that
        // resolves the intent is reported as INTENT_INVOCATION_FAILED.
        if (context instanceof Activity) {
            if (i.resolveActivity(context.getPackageManager()) != null) {
                intentWorked = true;
                // The callback learns of the launch before the chooser starts.
                callback.launchIntent(pendingData);
                ((Activity) context).startActivityForResult(Intent.createChooser(i, payloadShortN), requestCode);
            }
            failureReason = "INTENT_INVOCATION_FAILED";
        } else {
            failureReason = "NO_COMPATIBLE_APPS_FOUND";
        }
        if (!intentWorked) sendIntentError(pendingData, failureReason);
    }

    /**
     * Reports failure with a serialized CredentialRequest holding only the error code in the data
     * slot and a default ResultStatus as s, with dataType null. Nothing is sent when pendingData
     * is null.
     */
    public final void sendIntentError(IntentData pendingData, String failureReason) {
        CredentialRequest credentialRequest = new CredentialRequest();
        credentialRequest.errorCode = failureReason;
        String encryptedData = jsonParser.toJson(credentialRequest, CredentialRequest.class);
        ApiResponse response = new ApiResponse();
        response.setData(new ResultStatus());
        String jsonResponse = jsonParser.toJson(response, ApiResponse.class);
        if (pendingData != null) {
            forwardResult(pendingData.getTransactionId(), encryptedData, null, pendingData.getRequestId(), jsonResponse);
        }
    }

    public void forwardResult(String r, String data, String dataType, String tId, String s) {
        callback.sendBridgeEvent(r, data, dataType, tId, s);
    }

    public static class IntentData implements Serializable {
        public String transactionId;
        public String requestId;
        public String redirectUrl;

        /**
         * Parameter order differs from field order: the request id comes first, then the
         * transaction id.
         */
        public IntentData(String requestId, String transactionId, String redirectUrl) {
            this.transactionId = transactionId;
            this.requestId = requestId;
            this.redirectUrl = redirectUrl;
        }

        public String getTransactionId() {
            return transactionId;
        }

        public String getRequestId() {
            return requestId;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }
    }
}
