/*
 * Builds device identifiers by appending a board-hardware-serial string to a given ID. getDeviceId
 * reads ro.serialno through reflection on android.os.SystemProperties and Base64-encodes each part
 * with encodeValue. buildId lazily creates the shared instance and concatenates its input with
 * that result.
 */
package com.valdano.android.sdk.crypto;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.valdano.android.sdk.api.PhonePe;

import java.lang.reflect.Method;

public class DeviceIdHelper {

    public static DeviceIdHelper instance;

    @TargetApi(Build.VERSION_CODES.FROYO)
    public String getDeviceId() {
        String serial = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            serial = (String) get.invoke(c, "ro.serialno");
            if (PhonePe.isDebuggable()) {Log.d("PhonePe", "Successfully fetched serial from primary readonly source");}
        } catch (Exception testException) {
            if (PhonePe.isDebuggable()) {Log.d("PhonePe", "Failed to fetch serial from primary readonly source");}
        }

        // A failed reflective read leaves serial null, and the method throws instead of returning
        // a partial ID, so buildId and its callers fail too.
        if (serial == null) {
            // Serial still null, wth.
            throw new IllegalStateException("No device id can be generated!");
        }

        String boardReference = encodeValue(Build.BOARD);
        String hardwareReference = encodeValue(Build.HARDWARE);
        String serialReference = encodeValue(serial);

        String deviceId = boardReference + "-" + hardwareReference + "-" + serialReference;

        return deviceId;
    }

    public final String encodeValue(String input) {
        int NO_WRAP = 2;
        int URL_SAFE = 8;
        int NO_PADDING = 1;
        // Flags 2|8|1 make 11: no line breaks, a URL-safe alphabet and no trailing equals signs.
        // Despite the variable name the result is Base64, so " ab\n" trims to "ab" and encodes as
        // "YWI".
        String hex = Base64.encodeToString(input.trim().replaceAll("[\r\n]", "").getBytes(), NO_WRAP | URL_SAFE | NO_PADDING);
        return hex;
    }

    public static String buildId(String inputAdIdOrAndroidId) {
        if (instance == null) {
            instance = new DeviceIdHelper();
        }
        // No separator is inserted, and a null input is appended as the four letters null.
        return new StringBuilder().append(inputAdIdOrAndroidId).append(instance.getDeviceId()).toString();
    }
}
