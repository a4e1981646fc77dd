/*
 * Holds one process-wide SDK configuration and one shared network client, both kept in static
 * fields. init builds a PhonePe from a PhonePeBuilder and stores it only if none is stored yet. It
 * then creates the PhonePeClient at once, and every static API method checks that an instance
 * exists before delegating to that client. Calls must therefore come after init: before it they
 * throw, except isDebuggable, which reports false.
 */
package com.valdano.android.sdk.api;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdano.android.sdk.api.listeners.DataListener;
import com.valdano.android.sdk.base.model.TransactionRequest;
import com.valdano.android.sdk.base.model.TransactionStatus;
import com.valdano.android.sdk.base.model.UserDetails;
import com.valdano.android.sdk.client.PhonePeClient;

public class PhonePe {

    public Context context;
    public String merchantId;
    public boolean debuggable;
    /**
     * Set once by setInstance and never replaced, so the first configuration to be initialized
     * stays in effect for the life of the process.
     */
    public volatile static PhonePe instance;
    /**
     * Created lazily by getService from the fields of the instance that first calls it, then
     * shared by every caller.
     */
    public volatile static PhonePeClient sdkService;

    /**
     * Initializes the SDK with the configuration of the given builder.
     *
     * @param phonePeBuilder a correctly instantiated PhonePeBuilder will be fed as argument
     */
    public static void init(final PhonePeBuilder phonePeBuilder) {
        // build() runs its side effects (storage headers, lifecycle callbacks, pre-cache service)
        // on every call, even when an instance already exists and setInstance discards the new
        // one.
        setInstance(phonePeBuilder.build());
        if (getInstance() == null)
            throw new IllegalStateException("prepare API cannot be called before" +
                    " PhonePe.init() is complete.");
        //noinspection ConstantConditions
        getInstance().getService();
    }

    /**
     * Initializes the {@link PhonePe} SDK with the default configuration from Manifest and context
     *
     * @param context a valid context
     */
    public static void init(Context context) {
        init(new PhonePeBuilder(context));
    }


    /**
     * Logs out of the SDK.
     */
    public static void logout() throws PhonePeInitException {
        if (getInstance() == null)
            throw new PhonePeInitException("Logout API cannot be called before" +
                    " PhonePe.init() is complete.");
        //noinspection ConstantConditions
        getInstance().getService().clearConfig();
    }

    /**
     * Returns false before init, so debug logging elsewhere stays off until a configuration is in
     * place.
     */
    public static boolean isDebuggable() {
        if (getInstance() == null) {
            return false;
        } else {
            return getInstance().debuggable;
        }
    }

    /**
     * Double-checked locking on the class: the volatile read skips the lock once the field is set,
     * and the second check inside the lock stops two racing init calls from both storing. Returns
     * whichever instance is stored, which may not be the argument.
     */
    public static PhonePe setInstance(final PhonePe instance) {
        if (PhonePe.instance == null) {
            synchronized (PhonePe.class) {
                if (PhonePe.instance == null) {
                    PhonePe.instance = instance;
                }
            }
        }
        return PhonePe.instance;
    }

    public static PhonePe getInstance() {
        return instance == null ? null : instance;
    }

    /**
     * Fetches the PhonePe user details.
     */
    public static void fetchPhonePeUserDetails(String r, String context, DataListener<UserDetails> dataListener) throws PhonePeInitException {
        if (getInstance() == null)
            throw new PhonePeInitException("FetchPhonePeUserDetails API cannot be called before" +
                    " PhonePe.init() is complete.");
        //noinspection ConstantConditions
        getInstance().getService().fetchUserDetails(r, context, dataListener);
    }

    @SuppressWarnings("unused")
    public static Intent getPayWithRedirectUrlIntent(Context context, String redirectUrl) throws PhonePeInitException {
        if (getInstance() == null)
            throw new PhonePeInitException("getPayWithRedirectUrlIntent API cannot be called before" +
                    " PhonePe.init() is complete.");
        //noinspection ConstantConditions
        return getInstance().getService().getIntentForPayload(context, redirectUrl);
    }

    @SuppressWarnings({"ConstantConditions", "unused"})
    @Nullable
    public static Intent getTransactionIntent(Context context,
                                              @NonNull TransactionRequest request) throws PhonePeInitException {
        if (getInstance() == null)
            throw new PhonePeInitException("GetTransactionIntent API cannot be called before" +
                    " PhonePe.init() is complete.");
        // The result is marked @Nullable, so callers must handle a null intent.
        return getInstance().getService().getIntentForRequest(context, request);
    }

    /**
     * Fetches the status of a transaction.
     */
    public static void fetchTransactionStatus(String merchantTransactionId, @NonNull String
            context, final DataListener<TransactionStatus> dataListener) throws PhonePeInitException {
        if (getInstance() == null)
            throw new PhonePeInitException("FetchTransactionStatus API cannot be called before" +
                    " PhonePe.init() is complete.");
        //noinspection ConstantConditions
        getInstance().getService().fetchTransactionStatus(merchantTransactionId, context, dataListener);
    }

    /**
     * Locks on PhonePeClient.class rather than PhonePe.class. The field is static, so there is one
     * client per process, built from the context, merchantId and debuggable flag of whichever
     * instance calls this first.
     */
    public final PhonePeClient getService() {
        if (sdkService == null) {
            synchronized (PhonePeClient.class) {
                if (sdkService == null)
                    sdkService = new PhonePeClient(context, merchantId, debuggable);
            }
        }
        return sdkService;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }


    public void setDebuggable(boolean debuggable) {
        this.debuggable = debuggable;
    }

}
