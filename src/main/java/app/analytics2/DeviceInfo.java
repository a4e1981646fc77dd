/*
 * Holds process-wide device identity state and the steps that produce, store and announce a device
 * ID. DeviceIdTask drives the order: fetchAdvertisingId caches the advertising ID, then the stored
 * ID is either dispatched or replaced by resolveDeviceId. forceDeviceId writes the chosen ID to
 * preferences before queuing a DeviceIdNotifier. idLock guards provisionalId and the stored
 * "deviceId" preference; advertisingLock guards advertisingId and limitAdTracking. appContext must
 * be set first.
 */
package app.analytics2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.UUID;

public final class DeviceInfo {

    /**
     * Two separate locks keep advertising-ID updates from blocking readers or writers of the
     * stored ID.
     */
    public static final Object idLock = new Object();
    public static final Object advertisingLock =  new Object();

    public static Context appContext;

    //Random ID used when no advertising ID is available
    public static String provisionalId;

    //The Google Advertising ID - Corresponds to the google Advertising id
    public static String advertisingId;
    public static boolean limitAdTracking;

    public static void fetchAdvertisingId() {

        String id;

        // Any Throwable from the lookup leaves id null, so the previously cached advertisingId is
        // kept unchanged.
        try {

            //This method itself does some IO, do it unlocked
            final AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(DeviceInfo.appContext);

            id = advertisingIdInfo.getId();

            //Update the ad-tracking enabled/disabled reference
            synchronized (advertisingLock) {
                limitAdTracking = advertisingIdInfo.isLimitAdTrackingEnabled();
            }

        } catch (Throwable caught) {

            id = null;
        }

        // Only IDs with more than two non-blank characters are cached, with dashes stripped:
        // "ab-cd-ef" is cached as "abcdef".
        if(null != id && id.trim().length() > 2) {

            synchronized (advertisingLock) {

                advertisingId = id.replace("-", "");
            }
        }
    }

    public static void resolveDeviceId() {

        //Prefer the advertising ID, fall back to the provisional ID
        final String deviceId;

        // The "__g" prefix marks advertising-derived IDs, apart from provisional ones, which start
        // with "__" only.
        if(null != advertisingId) {

            synchronized (advertisingLock) {
                deviceId = "__g" + DeviceInfo.advertisingId;
            }

        } else {

            Log.v("MB_A_DEVICEINFO", "Failed with Advertising ID");

            // provisionalId stays null unless ensureProvisionalId ran earlier. If it is null, the
            // length check below logs a failure and nothing is stored.
            synchronized (DeviceInfo.idLock) {

                deviceId = DeviceInfo.provisionalId;

                Log.v("MB_A_DEVICEINFO", "Made provisional ID permanent");
            }
        }

        if(null != deviceId && deviceId.trim().length() > 2) {

            forceDeviceId(deviceId);

        } else {

            Log.v("MB_A_DEVICEINFO", "Unable to generate device ID");
        }
    }

    public static void ensureProvisionalId() {

        synchronized (idLock) {

            if(null == provisionalId) {

                // Generated only while null, so repeated calls keep the first value: "__" plus a
                // dashless random UUID, 34 characters.
                provisionalId = "__" + UUID.randomUUID().toString().replace("-", "");
            }
        }
    }

    public static String getSimOperator() {

        try {
            // A code of 0 from PropertyMapper counts as acceptance; any other code or any
            // exception yields an empty string.
            final TrackedValue simOperator = PropertyMapper.validateValue(((TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperatorName(), PropertyMapper.Scope.Profile);

            if(simOperator.getCode() == 0) {

                return (String) simOperator.getValue();
            }

        } catch (Throwable caught) {
        }

        return "";
    }

    public static String getSimCountryCode() {

        try {

            // Exceptions, such as those caused by a null appContext, are swallowed and yield an
            // empty string.
            return ((TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso();

        } catch (Throwable caught) {
        }

        return "";
    }

    public static String getStoredDeviceId() {
        // Reading under idLock keeps this from interleaving with the write in forceDeviceId; a
        // missing key returns null.
        synchronized (idLock) {

            return PrefsStorage.getPrefs(appContext).getString("deviceId", null);
        }
    }

    public static String getAdvertisingId() {

        synchronized (advertisingLock) {

            return advertisingId;
        }
    }

    public static boolean isLimitAdTracking() {
        synchronized (advertisingLock) {

            return limitAdTracking;
        }
    }



    @SuppressLint("CommitPrefEdits")
    public static void forceDeviceId(String deviceId) {

        Log.d("MB_A_DEVICEINFO", "Force updating the device ID to " + deviceId);

        // The ID is stored before the notifier is queued, so the tracker only hears about an ID
        // already put in preferences.
        synchronized (idLock) {

            PrefsStorage.putString2(appContext, "deviceId", deviceId);
        }


        //Notify the tracker after the ID has been stored
        AnalyticsTracker.runOnExecutor(new DeviceIdNotifier(deviceId));
    }

    /**
     * Unlike forceDeviceId, this writes nothing, because the ID came from preferences.
     */
    public static void dispatchDeviceId(String deviceId) {

        //Notify the tracker of the cached ID
        AnalyticsTracker.runOnExecutor(new DeviceIdNotifier(deviceId));
    }

    /**
     * The parameter shadows the static appContext, so the caller's context is checked; a check
     * that throws counts as denied and also throws.
     */
    public static void requirePermission(Context appContext, String permission) throws RuntimeException {

        boolean hasPermission;

        try {
            hasPermission = (ContextCompat.checkSelfPermission(appContext, permission) ==
                    PackageManager.PERMISSION_GRANTED);

        } catch (Throwable caught) {
            hasPermission = false;
        }

        if(!hasPermission) {

            throw new RuntimeException("Permission required: " + permission);
        }
        else {
            Log.v("MB_A_DEVICEINFO", "Permissions added");
        }
    }
}
