/*
 * Gathers device, app, SIM, cell, network and location details from Android system services.
 * Static Build fields are returned directly, while package, telephony and connectivity lookups use
 * the stored context. Fingerprint requests are delegated to DeviceFingerprint and location lookups
 * to LocationHelper. Methods that touch SIM or cell data check runtime permissions first and
 * return marker strings such as PERMISSION_DENIED instead of throwing.
 */
package com.valdano.android.sdk.crypto;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valdano.android.sdk.api.PhonePe;

import com.google.gson.Gson;

import java.util.List;

public class DeviceInfo {
    /**
     * The fingerprint source and location helper are set by the constructor; requestFingerprint
     * and getLocation forward to them, and getLocation tolerates a null helper.
     */
    public DeviceFingerprint fingerprint;
    public Context context;
    public LocationHelper location;

    public DeviceInfo(DeviceFingerprint fingerprint, LocationHelper location, Context context, Gson kVar) {
        super();
        this.fingerprint = fingerprint;
        this.context = context;
        this.location = location;
    }

    public String getAppVersion() {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to the literal unknown when the package manager cannot find this app's
            // own package.
            versionName = "unknown";
        }
        return versionName;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getBuildFingerprint() {
        return Build.FINGERPRINT;
    }

    public String getCapability() {
        // Returns the fixed text capability, not a value read from the device.
        return "capability";
    }

    public void requestFingerprint(DeviceFingerprint.FingerprintCallback callback) {
        fingerprint.fetchFingerprint(context, callback);
    }

    /**
     * Wraps the caller's callback so that every fingerprint, cached or freshly computed, passes
     * through normalizeId before delivery; with a null callback the result is dropped.
     */
    public void requestNormalizedFingerprint(final DeviceFingerprint.FingerprintCallback callback) {
        requestFingerprint(new DeviceFingerprint.FingerprintCallback() {
            @Override
            public void onFingerprint(String result) {
                if (callback != null) {
                    callback.onFingerprint(normalizeId(result));
                }
            }
        });
    }

    /**
     * Caps an ID at 35 characters: longer IDs first lose every hyphen and become upper case, while
     * shorter ones come back unchanged. For example, a 40-character ID with 3 hyphens shrinks to
     * 37 characters and is then cut to its first 35.
     */
    public String normalizeId(String id) {
        if (id == null) {
            return null;
        }
        if (id.length() > 35) {
            id = id.replaceAll("-", "");
            id = id.toUpperCase();
        }
        return id.substring(0, Math.min(35, id.length()));
    }

    public String getDevice() {
        return Build.DEVICE;
    }

    public String getDeviceType() {
        return "Mobile";
    }

    public String getHardware() {
        return Build.HARDWARE;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public String getIccId() {
        // Stays null when context is null, and any exception thrown midway is swallowed, so the
        // method returns whatever was built up to that point.
        String iccId = null;
        List<SubscriptionInfo> subsInfoList = null;
        try {
            if (context != null) {
                if (hasPermission(Manifest.permission.READ_PHONE_STATE)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        SubscriptionManager subscriptionManager = SubscriptionManager.from(context);
                        // From API 22 every active subscription is read; two SIMs with ICCIDs A
                        // and B yield A,B.
                        subsInfoList = subscriptionManager.getActiveSubscriptionInfoList();
                        if (subsInfoList != null && subsInfoList.size() > 0) {
                            boolean first = true;
                            for (SubscriptionInfo subscriptionInfo : subsInfoList) {
                                if (first) {
                                    iccId = subscriptionInfo.getIccId();
                                    first = false;
                                } else {
                                    iccId += "," + subscriptionInfo.getIccId();
                                }
                            }
                        }
                    } else {
                        TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
                        // Before API 22 only the single SIM serial from TelephonyManager is read.
                        iccId = telephonyManager.getSimSerialNumber();
                    }
                } else {
                    // Without READ_PHONE_STATE this marker string is returned in place of an ID,
                    // so callers must tell it apart from real ICCIDs.
                    iccId = "PERMISSION_DENIED";
                }
            }
        } catch (Exception e) {
        }
        // The ICCID is logged only when the SDK's debuggable flag is set.
        if (PhonePe.isDebuggable()) {
            Log.d("PhonePe", "TEST FRAUD DETECTION ICCID " + iccId);
        }
        return iccId;
    }

    public final boolean hasPermission(final String permission) {
        // Only a result equal to PERMISSION_GRANTED counts; any other value returns false.
        int hasAccessPermission = ContextCompat.checkSelfPermission(context, permission);
        return (hasAccessPermission == PackageManager.PERMISSION_GRANTED);
    }

    public String getOs() {
        return "Android";
    }

    public String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getPackageName() {
        String packageName;
        try {
            // Reads the name back from PackageInfo; if this app's own package is not found, a
            // fixed fallback name is returned.
            packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (PackageManager.NameNotFoundException e) {
            packageName = "com.valdano.app";
        }
        return packageName;
    }

    /**
     * Same lookup as getPackageName, but for the given context, which must be non-null.
     */
    public String packageNameOf(Context context) {
        String packageName;
        try {
            packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (PackageManager.NameNotFoundException e) {
            packageName = "com.valdano.app";
        }
        return packageName;
    }

    /**
     * Collects GSM and LTE cell details (cell id, lac/tac, dbm, mnc, mcc) into a JSON array
     * and reports it, or an error code, through the returned listener.
     */
    public DeviceInfoListener getCellInfo() {
        final DeviceInfoListener result = new DeviceInfoListener();
        JsonArray json = new JsonArray();

        // Either coarse or fine location is enough; only when both are missing does the method
        // report failure and return early.
        if (!hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                && !hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            result.onResult(false);
            result.onError("PERMISSION_DENIED");
            return result;
        }

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            int phoneType = telephonyManager.getPhoneType();
            int apiVersion = Build.VERSION.SDK_INT;
            List<CellInfo> cellInfoList = telephonyManager.getAllCellInfo();
            if (cellInfoList != null) {
                // Only GSM and LTE cells produce entries and other cell types skip the add, so the
                // array can be shorter than the list, or empty, while still reporting success.
                for (int i = 0; i < cellInfoList.size(); i++) {
                    JsonObject cellJson = new JsonObject();
                    CellInfo info = cellInfoList.get(i);
                    if (info instanceof CellInfoGsm) {
                        CellSignalStrengthGsm gsm = ((CellInfoGsm) info).getCellSignalStrength();
                        CellIdentityGsm identityGsm = ((CellInfoGsm) info).getCellIdentity();
                        cellJson.addProperty("cellId", identityGsm.getCid());
                        cellJson.addProperty("lac", identityGsm.getLac());
                        cellJson.addProperty("dbm", gsm.getDbm());
                        cellJson.addProperty("mnc", identityGsm.getMnc());
                        cellJson.addProperty("mcc", identityGsm.getMcc());
                    } else if (info instanceof CellInfoLte) {
                        CellSignalStrengthLte gsm = ((CellInfoLte) info).getCellSignalStrength();
                        CellIdentityLte identityGsm = ((CellInfoLte) info).getCellIdentity();
                        cellJson.addProperty("cellId", identityGsm.getCi());
                        // LTE entries carry tac where GSM entries carry lac, so consumers must
                        // handle both keys.
                        cellJson.addProperty("tac", identityGsm.getTac());
                        cellJson.addProperty("dbm", gsm.getDbm());
                        cellJson.addProperty("mnc", identityGsm.getMnc());
                        cellJson.addProperty("mcc", identityGsm.getMcc());
                    } else {
                        continue;
                    }
                    json.add(cellJson);
                }
            }
            // A null cell list from TelephonyManager still reports success with an empty array.
            result.onResult(true);
            result.onCellInfo(json);
        } catch (Exception exception) {
            // Any exception, including one from a missing telephony service, reports failure with
            // the code UNKNOWN.
            result.onResult(false);
            result.onError("UNKNOWN");
        }
        return result;
    }

    public GeoPoint getLocation() {
        // A missing helper and a helper that finds no fix both end in GeoPoint.UNKNOWN, so this
        // never returns null.
        GeoPoint geoPoint = (location != null) ? location.getLocation(context) : null;
        return (geoPoint != null) ? geoPoint : GeoPoint.UNKNOWN;
    }

    /**
     * Callback type whose three methods do nothing; getCellInfo calls onResult before onCellInfo
     * or onError.
     */
    public class DeviceInfoListener {
        public void onCellInfo(JsonArray json) {
        }

        public void onResult(boolean b) {
        }

        public void onError(String s) {
        }
    }

    public String getProduct() {
        return Build.PRODUCT;
    }

    public String getNetworkType2() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        NetworkType networkType = NetworkType.NO_NETWORK;
        // No active network leaves NO_NETWORK, and so does an active network that is neither Wi-Fi
        // nor mobile, such as Ethernet.
        if (activeNetwork != null) {
            int type = activeNetwork.getType();
            int subType = activeNetwork.getSubtype();
            if (type == ConnectivityManager.TYPE_WIFI) {
                networkType = NetworkType.WIFI;
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Mobile connections are classed by TelephonyManager's network type: HSPAP gives
                // MOBILE_DATA_3G, LTE gives MOBILE_DATA_4G, and any code not listed, such as NR,
                // gives MOBILE_DATA_UNKNOWN.
                int mobileType = telephonyManager.getNetworkType();
                switch (mobileType) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        networkType = NetworkType.MOBILE_DATA_2G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        networkType = NetworkType.MOBILE_DATA_3G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        networkType = NetworkType.MOBILE_DATA_4G;
                        break;
                    default:
                        networkType = NetworkType.MOBILE_DATA_UNKNOWN;
                }
            }
        }
        // Returns the enum's string value, which is identical to its constant name.
        return networkType.getValue();
    }
}
