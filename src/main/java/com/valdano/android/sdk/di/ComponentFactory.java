/*
 * Builds the service and presenter objects used by the debit UI on top of the shared objects that
 * DataObjectFactory caches. Each create call returns fresh wrappers. The wrappers all share the
 * single NetworkService, Gson and DeviceInfo held by DataObjectFactory, so they talk over one HTTP
 * client. DataObjectFactory must already be initialized, or the calls must receive a non-null
 * context.
 */
package com.valdano.android.sdk.di;

import android.content.Context;

import com.valdano.android.sdk.bridge.BridgeCallback;
import com.valdano.android.sdk.config.Service;
import com.valdano.android.sdk.config.TransactionApi;
import com.valdano.android.sdk.service.impl.ServiceImpl;
import com.valdano.android.sdk.service.impl.TransactionApiImpl;
import com.valdano.android.sdk.ui.debit.flow.DebitPresenter;
import com.valdano.android.sdk.ui.debit.flow.DebitView;

/**
 * This is an abstract factory class which is responsible for providing clients of UI Components
 * e.g. This class can provide clients for DebitPresenters
 */

public class ComponentFactory {

    public static ComponentFactory instance;

    /**
     * Creates the factory on first use. The second null check inside the lock stops two threads
     * from both building an instance.
     */
    public static ComponentFactory getInstance() {
        if (instance == null) {
            synchronized (ComponentFactory.class) {
                if (instance == null) {
                    instance = new ComponentFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Returns a new ServiceImpl on every call. The NetworkService it wraps is the cached one from
     * DataObjectFactory.
     */
    public Service createDataClient(Context context) {
        DataObjectFactory dataObjectFactory = DataObjectFactory.getInstance(context);
        return new ServiceImpl(dataObjectFactory.getDataRepository());
    }

    /**
     * Builds the presenter from the data service, the transaction API and the shared objects.
     * getTransactionManager makes a new EventBridge bound to the given callback, and
     * createLocalDataSource makes a new preferences object on each call.
     */
    public DebitView createDebitPresenter(Context context, BridgeCallback callback) {
        Service mService = createDataClient(context);
        TransactionApi debitService = createDebitService(context);
        DataObjectFactory instance = DataObjectFactory.getInstance(context);
        return new DebitPresenter(
                debitService,
                mService,
                instance.getGson(),
                instance.getRepository(),
                instance.createLocalDataSource(),
                instance.getTransactionManager(callback)
        );
    }

    /**
     * Returns a new TransactionApiImpl over the shared NetworkService. Callers can create one per
     * request without opening new HTTP clients.
     */
    public TransactionApi createDebitService(Context context) {
        DataObjectFactory instance = DataObjectFactory.getInstance(context);
        return new TransactionApiImpl(instance.getDataRepository());
    }
}
