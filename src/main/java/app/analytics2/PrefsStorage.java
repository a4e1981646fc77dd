/*
 * Wraps the app's private SharedPreferences files, named from "MB_Analytics". Writes are applied
 * asynchronously, and failures are only logged.
 */
package app.analytics2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class PrefsStorage {

    public static void putString2(Context context, String key, String value) {

        applyQuietly(getPrefs(context).edit().putString(key, value));
    }

    public static SharedPreferences getNamedPrefs(Context c, String suffix) {

        // A null suffix selects "MB_Analytics"; suffix "x" selects "MB_Analytics_x".
        return c.getSharedPreferences((null != suffix ? "MB_Analytics" + "_" + suffix : "MB_Analytics"), Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPrefs(Context c) {

        return PrefsStorage.getNamedPrefs(c, null);
    }

    public static void applyQuietly(SharedPreferences.Editor targetEditor) {

        try {
            // apply() updates memory at once and writes to disk in the background; any Throwable
            // is logged and not rethrown.
            targetEditor.apply();

        } catch (Throwable e) {

            Log.v("MB_A_Storage", "CRITICAL: Failed to persist shared preferences!", e);
        }
    }
}
