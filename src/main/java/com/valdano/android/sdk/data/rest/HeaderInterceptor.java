/*
 * Stamps every outgoing OkHttp request with a fixed set of SDK headers before passing it on: a
 * JSON content type, a channel id, the host app's package name, an app id from NetworkPreferences,
 * the device manufacturer, model and OS level, the host app's version, and two hard-coded version
 * strings. The DeviceInfo and NetworkPreferences are read again on each request, so later changes
 * to their values show up on the next call.
 */
package com.valdano.android.sdk.data.rest;

import static com.valdano.android.sdk.data.rest.NetworkConstants.KEY_APP_ID;
import static com.valdano.android.sdk.data.rest.NetworkConstants.KEY_APP_VERSION;
import static com.valdano.android.sdk.data.rest.NetworkConstants.KEY_CONTENT_TYPE;
import static com.valdano.android.sdk.data.rest.NetworkConstants.KEY_CONTENT_TYPE_VALUE;
import static com.valdano.android.sdk.data.rest.NetworkConstants.KEY_DEVICE_MANUFACTURER;
import static com.valdano.android.sdk.data.rest.NetworkConstants.KEY_DEVICE_MODEL;
import static com.valdano.android.sdk.data.rest.NetworkConstants.KEY_MERCHANT_APP_ID;
import static com.valdano.android.sdk.data.rest.NetworkConstants.KEY_NPCI_LIBRARY_VERSION;
import static com.valdano.android.sdk.data.rest.NetworkConstants.KEY_OS_VERSION;
import static com.valdano.android.sdk.data.rest.NetworkConstants.KEY_SOURCE_HEADER;
import static com.valdano.android.sdk.data.rest.NetworkConstants.KEY_SOURCE_HEADER_VALUE;
import static com.valdano.android.sdk.data.rest.NetworkConstants.KEY_SOURCE_VERSION;

import java.io.IOException;

import com.valdano.android.sdk.crypto.DeviceInfo;
import com.valdano.android.sdk.data.NetworkPreferences;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    public NetworkPreferences appIdProvider;
    public DeviceInfo deviceInfo;

    public HeaderInterceptor(NetworkPreferences appIdProvider, DeviceInfo deviceInfo) {
        this.appIdProvider = appIdProvider;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String packageName = deviceInfo.getPackageName();

        // addHeader appends rather than replaces, so a request that already has one of these names
        // ends up with both values. OkHttp also rejects a null header value, so each getter here
        // must return non-null or intercept throws before anything is sent.
        request = request.newBuilder()
                .addHeader(KEY_CONTENT_TYPE, KEY_CONTENT_TYPE_VALUE)
                .addHeader(KEY_SOURCE_HEADER, KEY_SOURCE_HEADER_VALUE)
                .addHeader(KEY_MERCHANT_APP_ID, packageName)
                .addHeader(KEY_APP_ID, appIdProvider.getHeaderAppId())
                .addHeader(KEY_DEVICE_MANUFACTURER, deviceInfo.getManufacturer())
                .addHeader(KEY_DEVICE_MODEL, deviceInfo.getModel())
                .addHeader(KEY_OS_VERSION, deviceInfo.getSdkVersion())
                .addHeader(KEY_APP_VERSION, deviceInfo.getAppVersion())
                .addHeader(KEY_SOURCE_VERSION, "0.5.14")
                .addHeader(KEY_NPCI_LIBRARY_VERSION, "1.5.0")
                .build();

        // proceed hands the rebuilt request, not the original, to the rest of the chain.
        return chain.proceed(request);
    }
}
