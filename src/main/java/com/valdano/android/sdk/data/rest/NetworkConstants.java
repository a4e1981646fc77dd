/*
 * Holds the networking constants and decides which base URL the SDK talks to. Environment turns a
 * scheme and host into a plain URL and a versioned URL, and the mutable static SERVER picks the
 * active one. The getApiBase* methods return SERVER's URL unless SERVER is not PRODUCTION and an
 * override is present; overrides are saved by saveIP or saveWebviewUrl in a private
 * SharedPreferences file. Overrides are read fresh on each call, so a save takes effect on the
 * next URL lookup.
 */
package com.valdano.android.sdk.data.rest;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class NetworkConstants {
    public static final int API_VERSION = 3;
    public static final int MAX_IDLE_CONNECTIONS = 2;
    public static final long MAX_KEEP_ALIVE = 60L;
    public static final long CONNECTION_TIMEOUT_SEC = 45;

    public static final String HTTPS = "https://";
    public static final String HTTP = "http://";

    public static final String LOCAL_HOST = "172.17.58.238:8080";
    public static final String PRODUCTION_HOST = "api-t2.payments.example";
    public static final String PRODUCTION_HOST_T1 = "api-t1.payments.example";
    public static final String TX_HOST = "api-tx.payments.example";

    public static final String UAT_HOST = "api-uat.payments.example";
    public static final String STAGE_HOST = "api-stg.payments.example";
    public static final String PHONEPE_COM = "payments.example";
    public static final String JAVASCRIPT = "javascript";
    /**
     * SERVER is a plain mutable static, and BASE_HOST is read from it only once, when the class is
     * initialised, so reassigning SERVER later leaves BASE_HOST on the old host.
     */
    public static Environment SERVER = Environment.UAT;
    public static String BASE_HOST = SERVER.host;

    public static final String KEY_X_VERIFY = "X-VERIFY";
    public static final String KEY_CONTENT_TYPE = "Content-Type";
    public static final String KEY_SOURCE_HEADER = "X-CHANNEL-ID";
    public static final String KEY_MERCHANT_APP_ID = "X-MERCHANT-APP-ID";
    public static final String KEY_APP_ID = "X-APP-ID";
    public static final String KEY_DEVICE_MANUFACTURER = "X-DEVICE-MANUFACTURER";
    public static final String KEY_DEVICE_MODEL = "X-DEVICE-MODEL";
    public static final String KEY_OS_VERSION = "X-OS-VERSION";
    public static final String KEY_APP_VERSION = "X-APP-VERSION";
    public static final String KEY_SOURCE_VERSION = "X-SOURCE-VERSION";
    public static final String KEY_NPCI_LIBRARY_VERSION = "X-NPCI-LIBRARY-VERSION";
    public static final String KEY_CONTENT_TYPE_VALUE = "application/json";
    public static final String KEY_SOURCE_HEADER_VALUE = "phonepe_android_sdk";
    public static final String KEY_DEVICE_UPI_ID = "X-DEVICE-UPI-ID";
    public static final String KEY_DEVICE_ID = "X-DEVICE-ID";

    public enum Environment {
        LOCAL(HTTP, LOCAL_HOST, API_VERSION),
        STAGE(HTTPS, STAGE_HOST, API_VERSION),
        UAT(HTTPS, UAT_HOST, API_VERSION),
        TX(HTTPS, TX_HOST, API_VERSION),
        PRODUCTION_T1(HTTPS, PRODUCTION_HOST_T1, API_VERSION),
        PRODUCTION(HTTPS, PRODUCTION_HOST, API_VERSION);

        public final String protocol;
        public final String versionedUrl;
        public final String url;
        public final String host;

        Environment(String protocol, String url, int versionSubDir) {
            this.protocol = protocol;
            versionedUrl = this.protocol + url + '/' + "v" + versionSubDir + '/';
            this.url = new StringBuilder().append(this.protocol).append(url).toString();
            host = url;
        }
    }

    public static String getApiBaseUrl(Context context) {
        String ip = getIP(context);
        // Only PRODUCTION itself ignores the saved override. PRODUCTION_T1 and every other
        // environment return the saved value verbatim, so it must already include the scheme to
        // work as a base URL.
        if(SERVER.equals(Environment.PRODUCTION) || ip == null || TextUtils.isEmpty(ip)) {
            return SERVER.url;
        } else {
            return ip;
        }
    }

    public static String getApiBaseUrlForMercury(Context context) {
        String ip = getIP(context);
        if(SERVER.equals(Environment.PRODUCTION) || ip == null || TextUtils.isEmpty(ip)) {
            return SERVER.url;
        } else {
            return ip;
        }
    }

    public static String getApiBaseUrlWithVersion(Context context) {
        String ip = getIP(context);
        if(SERVER.equals(Environment.PRODUCTION)) {
            return SERVER.versionedUrl;
        } else if(ip == null || TextUtils.isEmpty(ip)) {
            return SERVER.versionedUrl;
        } else {
            return ip+'/'+"v"+ API_VERSION +'/';
        }
    }

    public static String getApiBaseUrlWithVersionForMercury(Context context) {
        // Unlike the other getters, this one never reads the override, so it always returns the
        // active environment's versioned URL.
        if(SERVER.equals(Environment.PRODUCTION)) {
            return SERVER.versionedUrl;
        } else {
            return SERVER.versionedUrl;
        }
    }

    public static String getApiBaseWebUrl(Context context) {
        // Uses the separate web view override rather than the API one, with the same PRODUCTION
        // and empty-value fallbacks.
        String ip = getWebViewUrl(context);
        if(SERVER.equals(Environment.PRODUCTION) || ip == null || TextUtils.isEmpty(ip)) {
            return SERVER.url;
        } else {
            return ip;
        }
    }

    public static String KEY_IP = "pp_key_ip";

    public static String KEY_WEB_VIEW_URL = "pp_key_web_url";

    /**
     * Returns null when there is no context or nothing has been saved, which the getters treat as
     * having no override.
     */
    public static String getIP(Context context) {
        if(context == null) {
            return null;
        }
        SharedPreferences pre = context.getSharedPreferences("phonepe_thin_sdk_data_config", Context.MODE_PRIVATE);
        return pre.getString(KEY_IP, null);
    }

    public static String getWebViewUrl(Context context) {
        if(context == null) {
            return null;
        }
        SharedPreferences pre = context.getSharedPreferences("phonepe_thin_sdk_data_config", Context.MODE_PRIVATE);
        return pre.getString(KEY_WEB_VIEW_URL, null);
    }

    public static void saveIP(Context context, String ip) {
        if(context == null) {
            return;
        }

        // Empty input is turned into null, and putString with null removes the key, so saving an
        // empty string clears the override rather than storing a blank URL.
        if(ip == null || TextUtils.isEmpty(ip)) {
            ip = null;
        }
        SharedPreferences pre = context.getSharedPreferences("phonepe_thin_sdk_data_config", Context.MODE_PRIVATE);
        pre.edit().putString(KEY_IP, ip).apply();
    }

    public static void saveWebviewUrl(Context context, String ip) {
        if(context == null) {
            return;
        }

        if(ip == null || TextUtils.isEmpty(ip)) {
            ip = null;
        }
        SharedPreferences pre = context.getSharedPreferences("phonepe_thin_sdk_data_config", Context.MODE_PRIVATE);
        pre.edit().putString(KEY_WEB_VIEW_URL, ip).apply();
    }
}
