/*
 * Presenter contract for the transaction screen, covering loading and error display, URL loading,
 * cancel and retry, result reporting, and get and set access to the pending intent request.
 */
package com.valdano.android.sdk.ui.transaction.contract;

import com.valdano.android.sdk.bridge.IntentHandler;
import com.valdano.android.sdk.ui.core.lifecycle.BasePresenter;

public interface TransactionContract extends BasePresenter {

    void showError(String message);

    void loadUrl(String url);

    void showLoading();

    void hideLoading();

    void onCancel();

    void onRetry();

    void showResult(String purpose, String status, String rspCode);

    void setIntentInfo(IntentHandler.IntentData intentInfo);

    void onComplete();

    IntentHandler.IntentData getIntentInfo();
}
