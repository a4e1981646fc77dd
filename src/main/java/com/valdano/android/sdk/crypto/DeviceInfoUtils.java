/*
 * Static getters, each reading its fact at the moment it is called; nothing is cached, so a value
 * such as uptime differs between calls.
 */
package com.valdano.android.sdk.crypto;

import android.app.Activity;
import android.os.Build;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import java.io.File;

/**
 * Build and device facts for the device details the SMS bridge reports.
 */
public class DeviceInfoUtils {
    public static String getKernelVersion() {
        // The os.version system property, which on Android holds the kernel release string; it is
        // null if the property is unset.
        return System.getProperty("os.version");
    }

    public static String getRadioVersion() {
        return Build.getRadioVersion();
    }

    public static String getBootloader() {
        return Build.BOOTLOADER;
    }

    public static String getCpuAbi() {
        // The first entry is the device's preferred ABI; an empty list gives null.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : null;
    }

    public static String getSerial() {
        return Build.SERIAL;
    }

    public static String getScreenResolution(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public static boolean hasSuBinary() {
        // Returns true at the first of the four directories that holds a file named su; it only
        // checks that the file exists, not that it runs.
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/su/bin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasTestKeys() {
        // A null TAGS counts as having no test keys.
        return Build.TAGS != null && Build.TAGS.contains("test-keys");
    }

    /**
     * Any one of the four hints is enough; for example, HARDWARE "ranchu" alone returns true.
     */
    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu") || Build.MODEL.contains("Emulator");
    }

    public static long getUptime() {
        // Milliseconds since boot, including time spent in deep sleep.
        return SystemClock.elapsedRealtime();
    }
}
