/*
 * Receives everything the bridge classes pass out of the WebView: parsed JS data, intent launches
 * and results, and generic bridge events.
 */
package com.valdano.android.sdk.bridge;

import com.valdano.android.sdk.data.common.UrlConfigResponse;
import com.valdano.android.sdk.data.common.model.AppRegistration;
import com.valdano.android.sdk.data.common.model.CardRequest;
import com.valdano.android.sdk.data.common.model.CredBlockResponse;

public interface BridgeCallback {
    void sendUrlConfig(UrlConfigResponse.UrlConfig context);
    void sendEvent(String data);
    void sendAppRegistration(AppRegistration reply, String tId, String requestId);
    void sendUnusedCredBlock(String r, String data, String requestId);
    void sendCredBlock(CredBlockResponse response, String tId, String requestId);
    void sendChallenge(CardRequest input, String tId, String s);
    void sendLoadState(final String d, final String l, final String s);
    /**
     * Shared sink for EventBridge and IntentHandler; both pass their payload JSON in the last
     * argument, s.
     */
    void sendBridgeEvent(String r, String data, String dataType, String tId, String s);
    /**
     * Called by IntentHandler just before the chooser activity starts.
     */
    void launchIntent(IntentHandler.IntentData data);
    void sendTransactionResult(String returnUrl);
}
