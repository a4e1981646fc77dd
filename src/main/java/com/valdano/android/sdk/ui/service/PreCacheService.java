/*
 * Fetches a list of asset URLs in advance so their responses land in the installed
 * HttpResponseCache. onHandleIntent gets asset stats from the data repository and needs
 * AppUtils.installHttpCache to succeed. It does no work when the hash saved after the last run
 * matches the new hash. Otherwise it downloads each URL on its own thread through a
 * Tls12SocketFactory with caching enabled and waits on a CountDownLatch for all of them. It then
 * saves the new hash and flushes the cache.
 */
package com.valdano.android.sdk.ui.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.http.HttpResponseCache;
import android.util.Log;

import com.valdano.android.sdk.api.PhonePe;
import com.valdano.android.sdk.base.model.AssetStatsResponse;
import com.valdano.android.sdk.crypto.AppUtils;
import com.valdano.android.sdk.crypto.Tls12SocketFactory;
import com.valdano.android.sdk.data.api.NetworkService;
import com.valdano.android.sdk.di.DataObjectFactory;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import javax.net.ssl.HttpsURLConnection;

/**
 * IntentService runs onHandleIntent on a worker thread, one intent at a time, so blocking on the
 * latch does not hold up the main thread.
 */
public class PreCacheService extends IntentService {

    public static final String TAG = PreCacheService.class.getSimpleName();
    public NetworkService assetRepository;
    public SharedPreferences preferences;

    public PreCacheService() {
        super("PreCacheService");
    }

    @Override
    public void onHandleIntent(Intent intent) {

        assetRepository = DataObjectFactory.getInstance(this).getDataRepository();
        AssetStatsResponse response = assetRepository.getAssetStats();

        // Stops here when there are no stats or no cache. getInstalled below depends on
        // installHttpCache having succeeded.
        if (response == null || !AppUtils.installHttpCache(this)) {
            return;
        }

        HttpResponseCache cache = HttpResponseCache.getInstalled();
        preferences = getSharedPreferences("preCachePreference", Context.MODE_PRIVATE);
        String oldHash = preferences.getString("key_asset_stats_hash", null);

        // A hash equal to the one saved after the last completed run means the assets are already
        // cached. On the first run nothing is saved yet, so everything is fetched.
        if (oldHash != null && oldHash.matches(response.getHash())) {
            return;
        }

        // The latch gets one count per URL, so 3 URLs start it at 3. Each thread counts down in
        // finally, so await returns even when downloads fail. An empty list gives a count of 0,
        // and await returns at once.
        final CountDownLatch latch = new CountDownLatch(response.getAssetUrlList().size());
        for (final String assetUrl : response.getAssetUrlList()) {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        super.run();
                        URL url = new URL(assetUrl);
                        HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
                        connection.setSSLSocketFactory(new Tls12SocketFactory());

                        connection.setRequestMethod("GET");
                        // Lets the installed HttpResponseCache serve and store this response.
                        connection.setUseCaches(true);
                        connection.connect();

                        InputStream inputStream = connection.getInputStream();
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                        String s;

                        StringBuilder sb = new StringBuilder();
                        // The whole body is read so that the cache can store the full response.
                        while ((s = bufferedReader.readLine()) != null) {
                            sb.append(s);
                        }

                        // Debuggable builds log the response headers and the cache's request,
                        // network and hit counters.
                        if (PhonePe.isDebuggable()) {
                            Map<String, List<String>> headerFields = connection.getHeaderFields();
                            Log.d(TAG, "=====================================================================");
                            Log.d(TAG, assetUrl);
                            for (Map.Entry<String, List<String>> entry: headerFields.entrySet()) {
                                Log.d(TAG, entry.getKey() + ": " + entry.getValue());
                            }

                            Log.d(TAG, "Request Count: " + cache.getRequestCount());
                            Log.d(TAG, "Network Count: " + cache.getNetworkCount());
                            Log.d(TAG, "Hit Count: " + cache.getHitCount());
                            Log.d(TAG, "=====================================================================\n");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        latch.countDown();
                    }
                }
            };

            thread.start();
        }

        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            // The finally block saves the new hash and flushes the cache even if waiting was
            // interrupted or some downloads failed. A later run with the same hash then skips all
            // fetching.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("key_asset_stats_hash", response.getHash());
            editor.apply();

            cache.flush();
        }
    }
}
