/*
 * Declares what a debit screen must provide on top of page hosting and bridge callbacks: showing
 * error, payment and status results, a load-again message, and ending the flow with a status or
 * cancel JSON. DebitPresenter casts its lifecycle handler to this type.
 */
package com.valdano.android.sdk.ui.debit.flow;

import com.valdano.android.sdk.bridge.BridgeCallback;
import com.valdano.android.sdk.data.common.model.CardRequest;
import com.valdano.android.sdk.data.common.model.CredBlockResponse;
import com.valdano.android.sdk.data.common.model.AppRegistration;
import com.valdano.android.sdk.ui.transaction.contract.PageHost;

public interface DebitHost extends PageHost, BridgeCallback {
    void showErrorResult(CardRequest cardRequest, String errorUrl, String callbackId);

    void showPaymentResult(CredBlockResponse response, String payload, String callbackId);

    void showStatusResult(AppRegistration response, String payload, String callbackId);

    void finishWithStatus(String json);

    void showLoadAgainMessage();

    void finishWithCancel(String s);
}
