/*
 * Declares the page-bridge callbacks the debit presenter must handle: error, payment and status
 * results, URL config, not-ready and credential-not-found signals, generic transaction callbacks
 * and the final transaction JSON. DebitPresenter implements these and the inherited
 * TransactionContract methods.
 */
package com.valdano.android.sdk.ui.debit.flow;

import com.valdano.android.sdk.data.common.model.CardRequest;
import com.valdano.android.sdk.data.common.model.CredBlockResponse;
import com.valdano.android.sdk.data.common.model.AppRegistration;
import com.valdano.android.sdk.data.common.UrlConfigResponse;
import com.valdano.android.sdk.ui.transaction.contract.TransactionContract;

public interface DebitView extends TransactionContract {

    void onPaymentResponse(CredBlockResponse response, String payload, String callbackId);

    void onStatusResponse(AppRegistration response, String payload, String callbackId);

    void onUrlConfig(UrlConfigResponse.UrlConfig config);

    void onErrorResponse(CardRequest cardRequest, String errorUrl, String callbackId);

    void onServiceNotReady(String context, String callbackId);

    /**
     * Arguments are relayed as a bridge event in the order event, event type, context, then
     * errorInfo as the body.
     */
    void onTransactionCallback(String event, String eventType, String errorInfo, String context, String callbackId);

    void onCredNotFound(String context, String body, String callbackId);

    void onTransactionFinished(String json);

}
