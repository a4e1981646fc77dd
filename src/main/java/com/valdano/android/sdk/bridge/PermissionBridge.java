/*
 * The page's JavaScript calls requestPermission, which stores the page's ids and asks the system.
 * onPermissionsResult turns the grant results into a map from permission name to boolean and sends
 * it back under those stored ids. Only the ids of the latest request are held, so the most recent
 * call decides where the answer goes.
 */
package com.valdano.android.sdk.bridge;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.webkit.JavascriptInterface;
import androidx.core.app.ActivityCompat;
import com.google.gson.Gson;
import com.valdano.android.sdk.base.auth.Permission;
import com.valdano.android.sdk.data.common.model.ApiResponse;
import java.util.HashMap;

/**
 * The page's "PermissionManager": asks for one of the SDK's permissions (request code 1011) and
 * tells the page, through the bridge callback, whether it was granted.
 */
public class PermissionBridge {
    public static final int REQUEST_CODE = 1011;

    public Activity activity;
    public Gson gson;
    public BridgeCallback callback;
    /**
     * Set by requestPermission and read by onPermissionsResult; together they pair the system's
     * answer with the page's request.
     */
    public String callbackId;
    public String requestContext;

    public PermissionBridge(Activity activity, Gson gson, BridgeCallback callback) {
        this.activity = activity;
        this.gson = gson;
        this.callback = callback;
    }

    @JavascriptInterface
    public void requestPermission(String callbackId, String requestContext, String permissionName) {
        this.callbackId = callbackId;
        this.requestContext = requestContext;
        Permission permission = Permission.fromName(permissionName);
        // An unknown name answers at once with an empty map and never asks the system.
        if (permission == null) {
            onPermissionsResult(new String[0], new int[0]);
            return;
        }
        // The system delivers its answer to the Activity's onRequestPermissionsResult, not here.
        // That result for REQUEST_CODE must be passed on to onPermissionsResult, or the page never
        // hears back.
        ActivityCompat.requestPermissions(activity, new String[]{permission.getPermission()}, REQUEST_CODE);
    }

    public void onPermissionsResult(String[] permissions, int[] grantResults) {
        HashMap<String, Boolean> granted = new HashMap<>();
        // The loop stops at the shorter array, so mismatched lengths cannot index out of range. An
        // empty result, which Android also gives when the request is interrupted, sends an empty
        // map.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            granted.put(Permission.nameFromPermission(permissions[i]), grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
        ApiResponse<HashMap<String, Boolean>> response = new ApiResponse<>();
        response.setData(granted);
        // The page receives JSON such as {"data":{"<name>":true}}, keyed by the SDK's own
        // permission names, not by Android's.
        callback.sendBridgeEvent(callbackId, null, null, requestContext, gson.toJson(response, ApiResponse.class));
    }
}
