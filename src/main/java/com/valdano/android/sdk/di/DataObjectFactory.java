/*
 * Creates and caches the core objects the SDK's networking needs: Gson, the OkHttp client, the
 * REST factory, the request layer and the device-info helpers. Most getters build their object on
 * first use and return the cached one afterwards. getDataRepository pulls the whole chain
 * together: it builds the OkHttp client, whose header interceptor needs DeviceInfo and
 * preferences, then the ServiceFactory, then a RequestManager, and wraps them in
 * NetworkDataSource. initialize, or getInstance with a non-null context, must run before any of
 * this. Other parts of the SDK reach the objects through the static instance.
 */
package com.valdano.android.sdk.di;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.valdano.android.sdk.api.PhonePe;
import com.valdano.android.sdk.bridge.BridgeCallback;
import com.valdano.android.sdk.bridge.EventBridge;
import com.valdano.android.sdk.crypto.DeviceFingerprint;
import com.valdano.android.sdk.crypto.DeviceInfo;
import com.valdano.android.sdk.crypto.LocationHelper;
import com.valdano.android.sdk.crypto.Tls12SocketFactory;
import com.valdano.android.sdk.data.NetworkDataSource;
import com.valdano.android.sdk.data.NetworkPreferences;
import com.valdano.android.sdk.data.api.NetworkService;
import com.valdano.android.sdk.data.rest.HeaderInterceptor;
import com.valdano.android.sdk.data.rest.RequestManager;
import com.valdano.android.sdk.data.rest.ServiceFactory;
import com.valdano.android.sdk.ssl.SslConfig;

import com.google.gson.Gson;

import java.security.KeyStore;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CipherSuite;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * This is the Abstract Factory class for this library
 * This class is responsible for initializing core objects used by this library such as gson, okhttp client, etc.
 * The responsibility of creating ui dependent objects lies with ComponentFactory
 */
public class DataObjectFactory {

    /**
     * Process-wide singleton. It is set by initialize and read by getInstance.
     */
    public static DataObjectFactory instance;

    public Context context;
    public OkHttpClient okHttpClient;
    public Gson gson;
    public ServiceFactory restClient;
    public RequestManager requestService;
    public NetworkService dataRepository;
    public DeviceInfo repository;
    public LocationHelper helper;
    public DeviceFingerprint localStore;
    public EventBridge transactionManager;


    /**
     * The context is kept for preferences, DeviceInfo and RequestManager. PhonePeClient passes the
     * application context here.
     */
    public DataObjectFactory(Context context) {
        this.context = context;
    }

    /**
     * Only the first call creates the instance. Later calls ignore their context argument, even if
     * it differs.
     */
    public static void initialize(Context context) {
        if (instance == null) {
            synchronized (DataObjectFactory.class) {
                if (instance == null) {
                    instance = new DataObjectFactory(context);
                }
            }
        }
    }

    /**
     * Creates the instance on demand when a context is given. With no instance and a null context
     * it throws. Once an instance exists, the context argument is not used.
     */
    public static DataObjectFactory getInstance(Context context) {
        if (instance == null) {
            if (context == null) {
                throw new IllegalStateException("DataObjectFactory not initialized . call initialize");
            }
            initialize(context);
        }
        return instance;
    }

    /**
     * Builds a new EventBridge on each call and overwrites the field, so the most recent
     * callback's bridge is the one kept.
     */
    public EventBridge getTransactionManager(BridgeCallback bridgeCallback) {
        transactionManager = new EventBridge(getGson(), bridgeCallback);
        return transactionManager;
    }

    /**
     * Creates a new HeaderInterceptor on each call. It gets a new NetworkPreferences object and
     * the shared DeviceInfo.
     */
    public HeaderInterceptor createApiService() {
        return new HeaderInterceptor(createLocalDataSource(), getRepository());
    }

    /**
     * Returns the requestService field when it is set. Otherwise it builds a RequestManager over
     * the given factory and the shared DeviceInfo without storing it. getDataRepository calls this
     * only while its own cache is empty.
     */
    public RequestManager createRequestService(ServiceFactory apiFactory) {
        return requestService == null ? new RequestManager(context, apiFactory, getRepository()) : requestService;
    }

    /**
     * The first call fixes the client and Gson used. Later calls return that same ServiceFactory
     * whatever arguments they pass.
     */
    public ServiceFactory getRestClient(OkHttpClient okHttpClient, Gson gson) {
        if (restClient == null) {
            this.restClient = new ServiceFactory(okHttpClient, gson);
        }
        return restClient;
    }

    public Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * Builds the client once. Redirects are not followed, so 3xx responses reach the caller as
     * they are. The pool keeps at most 2 idle connections for 60 seconds, and connecting times out
     * after 45 seconds.
     */
    public OkHttpClient getOkHttpClient() {

        if (okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .addInterceptor(createApiService())//adding Header
                    .followRedirects(false).followSslRedirects(false)
                    .connectionPool(new ConnectionPool(2, 60, TimeUnit.SECONDS))
                    .connectTimeout(45, TimeUnit.SECONDS);

            // Logs full request and response bodies only when the SDK reports a debuggable build.
            if (PhonePe.isDebuggable()) {
                builder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));
            }

            // Pinning and hostname checks apply on every API level, including the TLS 1.2 socket
            // path below.
            builder.certificatePinner(SslConfig.certificatePinner());
            builder.hostnameVerifier(SslConfig.hostnameVerifier());
            // this is to enable TLS in API < 21
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                // On API 21 and above, only TLS 1.2 with these three AES-128-GCM suites is
                // offered. A server that supports none of them fails the handshake.
                ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_2)
                        .cipherSuites(
                                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                                CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                                CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256
                        )
                        .build();

                // This list replaces OkHttp's default specs. Because it has no cleartext spec,
                // plain http URLs are refused.
                builder.connectionSpecs(Collections.singletonList(cs));
            } else {
                // On API 20 and below, the platform trust store is loaded by passing a null
                // keystore. Sockets are then created through Tls12SocketFactory.
                try {
                    TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    trustManagerFactory.init((KeyStore) null);
                    TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                    // The check requires exactly one X509 trust manager, because sslSocketFactory
                    // needs a single X509TrustManager. Any other setup throws into the catch
                    // below.
                    if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                        throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
                    }
                    X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
                    builder.sslSocketFactory(new Tls12SocketFactory(), trustManager);
                } catch (Exception e) {
                    if (PhonePe.isDebuggable()) {
                        e.printStackTrace();
                        Log.e("PhonePe", e.getMessage());
                    }

                }
            }
            okHttpClient = builder.build();
        }

        return okHttpClient;
    }

    /**
     * The first call builds the OkHttp client, the REST factory and the request manager in that
     * order, then caches the NetworkDataSource that wraps them. Every later call, including those
     * from ComponentFactory, shares it.
     */
    public NetworkService getDataRepository() {
        if (dataRepository == null) {
            RequestManager newService = createRequestService(
                    getRestClient(getOkHttpClient(), getGson())
            );
            // The assignment stores the cache and returns the new object in a single step.
            return dataRepository = new NetworkDataSource(newService);
        }
        return dataRepository;
    }

    /**
     * Cached so that DeviceInfo and any other caller share one fingerprint object.
     */
    public DeviceFingerprint getLocalStore() {
        if (localStore == null) {
            localStore = new DeviceFingerprint();
        }
        return localStore;
    }

    /**
     * Cached so that DeviceInfo and any other caller share one LocationHelper.
     */
    public LocationHelper getHelper() {
        if (helper == null) {
            helper = new LocationHelper();
        }
        return helper;
    }

    /**
     * DeviceInfo shares the cached DeviceFingerprint, LocationHelper and Gson instance.
     */
    public DeviceInfo getRepository() {
        if (repository == null) {
            repository = new DeviceInfo(getLocalStore(), getHelper(), context, getGson());
        }
        return repository;
    }

    /**
     * Returns a new NetworkPreferences on each call. The header interceptor and the presenter each
     * hold their own instance over the same context.
     */
    public NetworkPreferences createLocalDataSource() {
        return new NetworkPreferences(context);
    }

}
