/*
 * Produces a device fingerprint string and hands it to a FingerprintCallback. Below Android O it
 * is built at once from ANDROID_ID. From O onward an AsyncTask looks up the advertising ID off the
 * main thread and falls back to ANDROID_ID when that is null. The result is stored in the static
 * cachedFingerprint so that later calls answer immediately. Both paths pass the raw ID through
 * DeviceIdHelper.buildId, which appends board, hardware and serial parts.
 */
package com.valdano.android.sdk.crypto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.WorkerThread;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.valdano.android.sdk.api.PhonePe;

import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DeviceFingerprint {

    /**
     * Volatile static shared by all instances; it is written only in onPostExecute and read before
     * the lock so repeat callers are served without starting a task.
     */
    public static volatile String cachedFingerprint = null;

    public void fetchFingerprint(final Context context, final FingerprintCallback callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            String deviceIdFromOs = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            // Runs on the caller's thread, so on this path the callback fires before
            // fetchFingerprint returns.
            String deviceFingerPrint = DeviceIdHelper.buildId(deviceIdFromOs);

            if (PhonePe.isDebuggable()) {Log.d("PhonePe", " Device Finger Print via earlier mechanism as " + deviceFingerPrint);}
            if (callback != null)
                callback.onFingerprint(deviceFingerPrint);
        } else {
            loadFingerprintAsync(context, callback);
        }
    }

    @WorkerThread
    public final String getAdvertisingId(final Context context) {
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            // Returns null both when no info is available and when Play services throws one of the
            // caught exceptions, which lets the caller fall back to ANDROID_ID.
            return (info != null) ? info.getId() : null;
        } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException exception) {
            if (PhonePe.isDebuggable()) {exception.printStackTrace();}
        }
        return null;
    }

    @SuppressLint("StaticFieldLeak")
    public final void loadFingerprintAsync(final Context context, final FingerprintCallback callback) {
        // A cached value is delivered directly, and the null check under the lock then skips
        // starting another task.
        if (cachedFingerprint != null && callback != null)
            callback.onFingerprint(cachedFingerprint);

        synchronized (DeviceFingerprint.class) {
            if (cachedFingerprint == null) {
                AsyncTask<Void, Integer, String> asyncTask = new AsyncTask<Void, Integer, String>() {
                    protected String doInBackground(Void... params) {
                        return getAdvertisingId(context);
                    }

                    @Override
                    protected void onPostExecute(String idFromAdvertisingOrNull) {
                        super.onPostExecute(idFromAdvertisingOrNull);
                        if (idFromAdvertisingOrNull != null) {
                            // onPostExecute runs on the main thread, so the cache and the callback
                            // are set there after the background lookup finishes.
                            cachedFingerprint = DeviceIdHelper.buildId(idFromAdvertisingOrNull);
                            if (PhonePe.isDebuggable()) {
                                Log.d("PhonePe", " Device Finger Print via new mechanism as " + cachedFingerprint);
                            }
                        } else {
                            String deviceIdFromOs = Settings.Secure.getString(context.getContentResolver(),
                                    Settings.Secure.ANDROID_ID);
                            cachedFingerprint = DeviceIdHelper.buildId(deviceIdFromOs);
                            if (PhonePe.isDebuggable()) {
                                Log.d("PhonePe", " Device Finger Print via old mechanism as ad Id was not available:" + cachedFingerprint);
                            }
                        }
                        if (callback != null)
                            callback.onFingerprint(cachedFingerprint);
                    }
                };
                asyncTask.executeOnExecutor(executor, new Void[0]);
            }
        }
    }

    public final Executor executor;

    public DeviceFingerprint() {
        // One core thread, up to 100 threads and a 10-slot queue: extra threads start only once 10
        // tasks are waiting, and when all 100 are busy with a full queue the default policy
        // rejects the task with RejectedExecutionException.
        this.executor = new ThreadPoolExecutor(1, 100, 1000, TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(10));
    }

    public interface FingerprintCallback {
        void onFingerprint(String result);
    }
}
