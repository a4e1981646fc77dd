/*
 * Transaction presenter base that keeps the last intent request and carries it across activity
 * recreation in the saved-state bundle under "key_intent_info".
 */
package com.valdano.android.sdk.ui.transaction.contract;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.valdano.android.sdk.bridge.IntentHandler;
import com.valdano.android.sdk.config.Service;
import com.valdano.android.sdk.ui.core.lifecycle.BaseLifecycleDelegate;
import com.valdano.android.sdk.ui.core.lifecycle.LifecycleHandler;

public abstract class BaseTransactionPresenter extends BaseLifecycleDelegate implements TransactionContract {

    /**
     * The last intent request
     */
    public IntentHandler.IntentData intentInfo;

    public BaseTransactionPresenter(Service service) {
        super(service);
    }

    @Override
    public void saveState(final Bundle outState) {
        // Uses the same key that attach reads back; a null intentInfo is saved as null.
        outState.putSerializable("key_intent_info", intentInfo);
        super.saveState(outState);
    }

    @Override
    public void setIntentInfo(final IntentHandler.IntentData intentInfo) {
        this.intentInfo = intentInfo;
    }

    @Override
    public void attach(@NonNull LifecycleHandler lifecycleHandler, Bundle extras, Bundle savesState, boolean doRestoreState) {
        // Only savesState is read. A bundle that lacks the key sets intentInfo to null, which
        // overwrites any value set earlier.
        if (savesState != null) {
            intentInfo = (IntentHandler.IntentData) savesState.getSerializable("key_intent_info");
        }
    }

    @Override
    public IntentHandler.IntentData getIntentInfo() {
        return intentInfo;
    }
}
