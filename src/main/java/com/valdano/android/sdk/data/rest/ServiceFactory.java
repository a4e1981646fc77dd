package com.valdano.android.sdk.data.rest;

import com.google.gson.Gson;
import com.valdano.android.sdk.data.rest.callback.GranularCallAdapters;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * All Retrofit instances share one OkHttpClient and Gson, and with them the client's interceptors
 * and pool.
 */
public class ServiceFactory {

    public OkHttpClient client;
    public Gson gson;
    public ConcurrentHashMap<String, AtomicReference<Retrofit>> retrofits;
    public ConcurrentHashMap<String, AtomicReference<Object>> services;

    public ServiceFactory(OkHttpClient client, Gson gson) {
        this.client = client;
        this.gson = gson;
        this.retrofits = new ConcurrentHashMap<>();
        this.services = new ConcurrentHashMap<>();
    }

    // Services are cached per interface class and base URL, Retrofit instances per base URL.
    public <T> T getService(String baseUrl, Class<T> clazz) {
        // Each baseUrl seen for a class gets its own service, so later calls for that class
        // return the cached service that matches the baseUrl they pass.
        String key = baseUrl + " " + clazz.getCanonicalName();
        if (!services.containsKey(key)) {
            ConcurrentHashMap<String, AtomicReference<Object>> serviceMap = services;
            if (!retrofits.containsKey(baseUrl)) {
                // Retrofit's builder throws IllegalArgumentException unless baseUrl ends with '/'.
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .addCallAdapterFactory(new GranularCallAdapters.GranularCallAdapterFactory())
                        .client(client)
                        .build();
                retrofits.put(baseUrl, new AtomicReference<>(retrofit));
            }
            Object service = retrofits.get(baseUrl).get().create(clazz);
            serviceMap.put(key, new AtomicReference<>(service));
        }
        return (T) services.get(key).get();
    }
}
