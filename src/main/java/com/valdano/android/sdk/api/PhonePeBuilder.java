/*
 * Gathers SDK settings from the app manifest's meta-data and optional setter overrides, then turns
 * them into a PhonePe in build(). The constructor reads the meta-data once, and setters can
 * replace merchantId, appId and the pre-cache flag afterwards. build() checks the two ids and
 * copies the settings into a new PhonePe. It then writes header values to NetworkPreferences and
 * may register lifecycle callbacks and start the pre-cache service. Settings are plain fields read
 * only at build time, so setter order does not matter as long as the setters run before build().
 */
package com.valdano.android.sdk.api;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.valdano.android.sdk.data.NetworkPreferences;
import com.valdano.android.sdk.ui.service.PreCacheService;

import lifecycle.ActivityLifecycleHandler;

/**
 * A builder class that constructs the correct {@link PhonePe} instance with
 * the correct configuration.
 */
public class PhonePeBuilder {
    /**
     * Always the application context, so the builder and the PhonePe it builds never hold an
     * Activity.
     */
    public final Context context;
    public String merchantId;
    public String appId;
    public boolean debuggable = false;
    public boolean preCacheEnabled = false;
    public NetworkPreferences sdkStorage;

    /**
     * Instantiates the PhonePeBuilder and reads the configuration
     * parameters from the manifest meta-data.
     *
     * @param context a valid context; its application context is kept.
     */
    public PhonePeBuilder(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null.");
        }
        this.context = context.getApplicationContext();
        this.sdkStorage = new NetworkPreferences(context.getApplicationContext());
        try {
            final PackageManager pm = context.getPackageManager();
            final ApplicationInfo ai =
                    pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle getters return null or false for missing keys, so absent entries leave
            // merchantId and appId null and the flags false; build() then rejects the missing ids.
            if (ai != null && ai.metaData != null) {
                merchantId = ai.metaData.getString("com.valdano.android.sdk.MerchantId");
                appId = ai.metaData.getString("com.valdano.android.sdk.AppId");
                debuggable = ai.metaData.getBoolean("com.valdano.android.sdk.Debuggable");
                preCacheEnabled = ai.metaData.getBoolean("com.valdano.android.sdk.PreCacheEnabled");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Turns the checked lookup failure into an unchecked exception, so callers of the
            // constructor handle no checked exception.
            throw new IllegalArgumentException("Failed to retrieve MerchantId MetaData from manifest.");
        }
    }

    /**
     * Sets the app identifier for the {@link PhonePe}.
     *
     * @param appId the app id.
     * @return the current builder
     */
    public PhonePeBuilder setAppId(final String appId) {
        // The field is assigned before the null check, so a null argument leaves appId null when
        // the exception is thrown.
        this.appId = appId;
        if (this.appId == null) {
            throw new IllegalArgumentException("AppId cannot be null.");
        }
        return this;
    }

    /**
     * Sets the merchant identifier for the {@link PhonePe}.
     *
     * @param merchantId specifies the merchant
     * @return the current builder
     */
    public PhonePeBuilder setMerchantId(final String merchantId) {
        // Same order as setAppId: a null argument clears merchantId before throwing.
        this.merchantId = merchantId;
        if (this.merchantId == null) {
            throw new IllegalArgumentException("MerchantId cannot be null.");
        }
        return this;
    }

    /**
     * Sets whether the {@link PreCacheService} is started when the
     * {@link PhonePe} instance is built.
     *
     * @param preCacheEnabled specifies whether the pre-cache service is to be enabled or not.
     * @return the current builder
     */
    public PhonePeBuilder setPreCacheEnabled(boolean preCacheEnabled) {
        this.preCacheEnabled = preCacheEnabled;
        return PhonePeBuilder.this;
    }

    /**
     * Constructs a new {@link PhonePe} based on the current configuration
     * of this builder.
     *
     * @return a fully configured PhonePe service instance.
     * @throws RuntimeException if properties are missing from builder or Application Manifest file.
     */
    public PhonePe build() {
        String mId = PhonePeBuilder.this.merchantId;
        // TextUtils.isEmpty also treats null as empty, so a null or "" id, whether it came from
        // the manifest or a setter, fails here before any storage is written.
        if (mId == null || TextUtils.isEmpty(mId)) {
            throw new RuntimeException("MerchantID cannot be null or empty");
        }
        String aId = PhonePeBuilder.this.appId;
        if (aId == null || TextUtils.isEmpty(aId)) {
            throw new RuntimeException("AppID cannot be null or empty");
        }

        final PhonePe phonePe = new PhonePe();
        phonePe.setDebuggable(PhonePeBuilder.this.debuggable);

        phonePe.setContext(PhonePeBuilder.this.context);
        phonePe.setMerchantId(mId);

        // Stores the merchant and app ids as header values in NetworkPreferences; the header
        // version is fixed at 1, and any stored referral value is cleared on every build.
        sdkStorage.edit()
                .setHeaderMerchantId(mId);
        sdkStorage.edit()
                .setHeaderAppId(PhonePeBuilder.this.appId);
        sdkStorage.edit().setHeaderVersion(1);
        sdkStorage.clearReferralValue();

        // Stuff for activity lifecycle management if the context is indeed
        // the base application.
        final Context context = PhonePeBuilder.this.context;
        // Registers a new ActivityLifecycleHandler, given this builder, on each build, so repeated
        // builds add further handlers to the same Application.
        if (context != null && PhonePeBuilder.this.context.getApplicationContext() != null &&
                PhonePeBuilder.this.context.getApplicationContext() instanceof Application) {
            ((Application) PhonePeBuilder.this.context).registerActivityLifecycleCallbacks(new ActivityLifecycleHandler(PhonePeBuilder.this));
        }

        // Started from the application context, and only when the manifest flag or
        // setPreCacheEnabled(true) asked for it.
        if (PhonePeBuilder.this.preCacheEnabled) {
            final Intent intent =
                    new Intent(PhonePeBuilder.this.context, PreCacheService.class);
            PhonePeBuilder.this.context.startService(intent);
        }
        return phonePe;
    }
}
