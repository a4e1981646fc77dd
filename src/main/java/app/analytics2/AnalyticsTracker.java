/*
 * Tracks app sessions and turns activity lifecycle callbacks, install referrers and deep links
 * into analytics events, which it hands to EventPusher or EventSender. getInstance builds one
 * shared tracker from the application context, after initializing LocalStore and DeviceInfo.
 * onActivityPaused records the pause time and schedules a session-timeout check 20 minutes later
 * on the main thread; onActivityResumed records the new activity and, when none was remembered,
 * posts trackAppLaunched. The static state is shared across threads: the foreground flag, the
 * weakly held current activity, the launch flag guarded by launchLock, and the pending
 * TrackedValue list guarded by eventLock. Background work goes through runOnExecutor onto a
 * single-thread executor.
 */
package app.analytics2;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import app.resources.Utils;

public class AnalyticsTracker
{
    public static final Handler mainHandler;
    public static final ExecutorService executor;
    /**
     * Bounded list of TrackedValue problems guarded by eventLock; queueEvent appends to it and
     * pollPendingEvent removes from the front.
     */
    public static ArrayList<TrackedValue> pendingEvents;
    /**
     * Set true by onActivityResumed and false by onActivityPaused; checkSessionTimeout only ends a
     * session while it is false.
     */
    public static boolean foreground;
    public static AnalyticsTracker instance = null;
    /**
     * Monitor for every read and write of pendingEvents.
     */
    public static final Boolean eventLock = true;
    /**
     * Incremented each time a resumed activity's class name differs from the remembered one.
     */
    public static int activityChangeCount = 0;
    /**
     * Held weakly so the tracker does not keep a finished activity alive; it is null before the
     * first resume and after a session timeout.
     */
    public static WeakReference<Activity> currentActivity;
    /**
     * Read and written only through isAppLaunched and setAppLaunched under launchLock; session
     * timeout clears it so App Launched can fire again.
     */
    public static boolean appLaunched;
    public static final Object launchLock;
    /**
     * Created lazily in onActivityPaused and then reused, so removeCallbacks can cancel the copy
     * posted earlier.
     */
    public Runnable timeoutTask;
    public static String lastReferrer;
    /**
     * Maps each referrer string to the epoch second it was last handled; used for the 10-second
     * duplicate check in handleInstallReferrer.
     */
    public static final HashMap<String, Integer> referrerTimestamps;
    /**
     * Thread id recorded by ThreadTrackingRunnable, which is the executor's worker thread and not
     * the UI thread. It stays 0 until the first task runs, so until then runOnExecutor submits
     * every task.
     */
    public static long mainThreadId = 0;

    static {
        // Handler bound to the main thread
        mainHandler = new Handler(Looper.getMainLooper());

        // Single background thread for tracking work
        executor = Executors.newFixedThreadPool(1);
        AnalyticsTracker.pendingEvents = new ArrayList<TrackedValue>();
        AnalyticsTracker.foreground = false;
        AnalyticsTracker.appLaunched = false;
        launchLock = new Object();
        AnalyticsTracker.lastReferrer = null;
        referrerTimestamps = new HashMap<String, Integer>(8);
    }

    /**
     * Wall-clock milliseconds of the last onActivityPaused; checkSessionTimeout compares the
     * current time against it.
     */
    public long lastPauseTime;
    public final Context appContext;

    /**
     * When non-null, getDeviceProperties adds its latitude and longitude.
     */
    public Location lastLocation;
    public final ProfileHandler profileHandler;
    public final EventPusher eventPusher;

    public static boolean isAppLaunched() {
        synchronized (AnalyticsTracker.launchLock) {
            return AnalyticsTracker.appLaunched;
        }
    }

    public static void setAppLaunched(final boolean appLaunched) {
        synchronized (AnalyticsTracker.launchLock) {
            AnalyticsTracker.appLaunched = appLaunched;
        }
    }

    /**
     * Binds the event pusher and profile handler to the given context; getInstance passes the
     * application context here. The ContextWatcher is created but no reference to it is kept.
     */
    public AnalyticsTracker(final Context context) {
        this.timeoutTask = null;
        this.lastLocation = null;
        this.appContext = context;
        this.eventPusher = new EventPusher(context);
        this.profileHandler = new ProfileHandler(context);
        new ContextWatcher(context);
        DeviceInfo.requirePermission(context, "android.permission.INTERNET");
    }

    /**
     * Uses the device id stored by DeviceInfo as the profile id, so every profile and launch event
     * carries it.
     */
    public String getProfileId() {
        return DeviceInfo.getStoredDeviceId();
    }

    /**
     * Returns null when no activity is remembered or when the weakly held activity has already
     * been collected.
     */
    public static String getCurrentActivityName() {
        final Activity a = (Activity)((AnalyticsTracker.currentActivity == null) ? null : AnalyticsTracker.currentActivity.get());
        if (a != null) {
            return a.getLocalClassName();
        }
        return null;
    }

    /**
     * Stores guid in the persisted JSON cache under the key "type_identifier"; for example, type
     * "Email" with identifier "x" gives key "Email_x". It reads the whole cache, adds the entry
     * and writes the whole cache back. Any null argument makes it return without writing.
     */
    public void cacheGuid(final String guid, final String type, final String identifier) {
        if (guid == null || type == null || identifier == null) {
            return;
        }
        final String key = Utils.concat(type, "_", identifier);
        final JSONObject cachedGuids = this.getGuidCache();
        try {
            cachedGuids.put(key, (Object)guid);
            try {
                PrefsStorage.putString2(this.appContext, "cachedGUIDsKey", cachedGuids.toString());
            }
            catch (Throwable t) {
                Log.v("MB_A", "Error persisting guid cache: " + t.toString());
            }
        }
        catch (Throwable t2) {
            Log.v("MB_A", Utils.newBuilder("Error caching guid: ").append(t2.toString()).toString());
        }
    }

    /**
     * Returns an empty object when nothing is stored or the stored text does not parse, so callers
     * never receive null.
     */
    public final JSONObject getGuidCache() {
        JSONObject cache = null;
        final String cacheString = PrefsStorage.getPrefs(this.appContext).getString("cachedGUIDsKey", null);
        if (cacheString != null) {
            try {
                cache = new JSONObject(cacheString);
            }
            catch (Throwable t) {
                Log.v("MB_A", Utils.newBuilder("Error reading guid cache: ").append(t.toString()).toString());
            }
        }
        if (cache == null) {
            cache = new JSONObject();
        }
        return cache;
    }

    /**
     * Static entry point used by timeoutTask to run the timeout check on this instance.
     */
    public static void checkSession(final AnalyticsTracker instance) {
        instance.checkSessionTimeout();
    }

    /**
     * Resuming does not cancel the delayed task, so the foreground check here keeps it from ending
     * a session that became active again. The elapsed time is measured from the latest pause, not
     * from when the task was posted.
     */
    public final void checkSessionTimeout() {
        final long now = System.currentTimeMillis();
        // A session ends after 20 minutes in the background
        if (!AnalyticsTracker.foreground && now - this.lastPauseTime > 1200000L) {
            Log.v("MB_A", "Session Timed Out");
            // Clearing the launch flag and the activity together means the next onActivityResumed
            // finds no previous activity, and trackAppLaunched fires again.
            setAppLaunched(false);
            ScreenTracker.reset();
            setCurrentActivity(null); // forget the last activity
        }
    }

    public final void checkActivityName(final String name) {
        String guid = name;
        if (guid == null) {
            guid = this.getProfileId();
        }
        if (guid == null) {}
    }

    /**
     * The synchronized method and the check-and-set of the launch flag let only one App Launched
     * event through per session. If a JSON put fails, the partly filled event is still enqueued as
     * type 4, which EventQueueFlusher posts under "events".
     */
    public synchronized void trackAppLaunched(final String source) {
        if (isAppLaunched()) {
            Log.v("MB_A", "App Launched has already been triggered. Will not trigger it; source = " + source);
            return;
        }
        Log.v("MB_A", "Firing App Launched event; source = " + source);
        setAppLaunched(true);
        final JSONObject data = new JSONObject();
        try {
            data.put("name", (Object)"App Launched");
            data.put("properties", (Object)this.getDeviceProperties());
            data.put("profile_id", (Object)getInstance(this.appContext).getProfileId());
        }
        catch (Throwable t) {
        }
        EventSender.enqueue(this.appContext, data, 4);
    }

    /**
     * URL-decodes the "referrer" extra, drops a referrer already handled within the last 10
     * seconds, and pushes the rest as an install deep link. For example, the same referrer at
     * second 1000 and again at 1005 is skipped (5 < 10); at 1012 it is handled and its timestamp
     * is updated. Any failure is swallowed.
     */
    public void handleInstallReferrer(final Intent intent) {
        try {
            final Bundle extras = intent.getExtras();
            if (extras != null && extras.containsKey("referrer")) {
                String referrer;
                try {
                    referrer = URLDecoder.decode(extras.getString("referrer"), "UTF-8");
                    Log.v("MB_A", "Referrer received: " + referrer);
                }
                catch (Throwable t) {
                    return;
                }
                if (referrer == null) {
                    return;
                }
                int now = (int)(System.currentTimeMillis() / 1000L);
                if (AnalyticsTracker.referrerTimestamps.containsKey(referrer)) {
                    int previous = (int) AnalyticsTracker.referrerTimestamps.get(referrer);
                    if (now - previous < 10) {
                        Log.v("MB_A", "Skipping install referrer due to duplicate within 10 seconds");
                        return;
                    }
                }
                AnalyticsTracker.referrerTimestamps.put(referrer, now);
                // The decoded referrer query is appended to a fixed track URI, so DeepLinkParser
                // sees install=true together with the referrer's own parameters.
                this.pushDeepLink(Uri.parse("mbshi://track?install=true&" + referrer), true);
            }
            else {
                Log.d("MB_A", "pushInstallReferrer: Returning without logging Intent:" + intent.getExtras());
            }
        }
        catch (Throwable t2) {
        }
    }

    /**
     * Builds the property map in two stages. A failure in the first stage (package info, OS
     * version, location, ad id) returns an empty object. A failure in the second stage (hardware
     * and network) keeps whatever had already been added.
     */
    public JSONObject getDeviceProperties() {
        JSONObject props;
        try {
            props = new JSONObject();
            final PackageInfo pInfo = this.appContext.getPackageManager().getPackageInfo(this.appContext.getPackageName(), 0);
            props.put("Build", (Object)("" + pInfo.versionCode));
            props.put("Version", (Object)pInfo.versionName);
            props.put("OS Version", (Object)Build.VERSION.RELEASE);
            if (this.lastLocation != null) {
                props.put("Latitude", this.lastLocation.getLatitude());
                props.put("Longitude", this.lastLocation.getLongitude());
            }
            final String advertisingID = DeviceInfo.getAdvertisingId();
            if (advertisingID != null) {
                // The ad id key gets the "mt_" prefix only when the guid cache holds more than one
                // entry.
                final String prefix = (this.getGuidCache().length() > 1) ? "mt_" : "";
                final String key = "GoogleAdID";
                props.put(prefix + key, (Object)DeviceInfo.getAdvertisingId());
                props.put("GoogleAdIDLimit", DeviceInfo.isLimitAdTracking());
            }
        }
        catch (Throwable t) {
            Log.v("MB_A", "Failed to construct App Launched event", t);
            return new JSONObject();
        }
        try {
            final String manufacturer = Build.MANUFACTURER;
            // Removes the manufacturer's name from the model string; for example, manufacturer
            // "Acme" with model "Acme X1" gives Model "X1" after trimming.
            final String model = Build.MODEL.replace(manufacturer, "");
            props.put("Make", (Object)manufacturer.trim());
            props.put("Model", (Object)model.trim());
            props.put("Carrier", (Object) DeviceInfo.getSimOperator());
            // Wi-Fi state can only be read with ACCESS_NETWORK_STATE
            final Boolean wifi;
            // 0 is PackageManager.PERMISSION_GRANTED; without the permission, wifi stays null and
            // the key is left out.
            if (DeviceInfo.appContext.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == 0) {
                final NetworkInfo activeNetworkInfo = ((ConnectivityManager) DeviceInfo.appContext.getSystemService("connectivity"))
                        .getActiveNetworkInfo();
                // Type 1 is ConnectivityManager.TYPE_WIFI, and the network must also be connected
                // for wifi to be true.
                wifi = activeNetworkInfo != null && activeNetworkInfo.getType() == 1 && activeNetworkInfo.isConnected();
            }
            else {
                wifi = null;
            }
            if (wifi != null) {
                props.put("wifi", (Object)wifi);
            }
            Boolean bt;
            try {
                final BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                if (defaultAdapter != null) {
                    bt = defaultAdapter.isEnabled();
                }
                else {
                    bt = null;
                }
            }
            catch (SecurityException | NoClassDefFoundError e) {
                bt = null;
            }
            if (bt != null) {
                props.put("BluetoothEnabled", (Object)bt);
            }
            final int sdkInt = Build.VERSION.SDK_INT;
            // Reports "ble" when the device supports Bluetooth LE, "classic" when it only has
            // Bluetooth, and "none" otherwise.
            final String btVersion = DeviceInfo.appContext.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le") ? "ble"
                    : DeviceInfo.appContext.getPackageManager().hasSystemFeature("android.hardware.bluetooth") ? "classic" : "none";
            props.put("BluetoothVersion", (Object)btVersion);
            String radioType = null;
            final TelephonyManager telephonyManager = (TelephonyManager) DeviceInfo.appContext.getSystemService("phone");
            if (telephonyManager != null) {
                // Map the network type to its radio generation
                switch (telephonyManager.getNetworkType()) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                        radioType = "2G";
                        break;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                        radioType = "3G";
                        break;
                    case 13:
                        radioType = "4G";
                        break;
                    // Network types not listed here, including unknown, leave radioType null, so
                    // no Radio key is written.
                    default:
                        break;
                }
            }
            if (radioType != null) {
                props.put("Radio", (Object)radioType);
            }
        }
        catch (Throwable t2) {}
        return props;
    }

    /**
     * Each pause restarts the 20-minute countdown. Removing the callback before posting it keeps
     * at most one timeout check pending.
     */
    public void onActivityPaused(final Activity activity) {
        // The app is no longer in the foreground.
        AnalyticsTracker.foreground = false;
        // Update the WeakReference instance of activity
        setCurrentActivity(activity);

        // Update timeout
        this.lastPauseTime = System.currentTimeMillis();
        if (this.timeoutTask == null) {
            this.timeoutTask = new Runnable() {
                                     @Override
                                     public void run() {
                                         checkSession(AnalyticsTracker.this);
                                     }
                                 };
        }
        mainHandler.removeCallbacks(this.timeoutTask);
        mainHandler.postDelayed(this.timeoutTask, 1200000L);
        Log.v("MB_A", "Foreground activity gone to background");
    }

    /**
     * Only a resume whose activity class name differs from the remembered one is treated as an
     * activity change. Resuming the same activity again only sets the foreground flag.
     */
    public void onActivityResumed(final Activity activity) {
        // The app is in the foreground now.
        AnalyticsTracker.foreground = true;
        final Activity currentAct = (Activity)((AnalyticsTracker.currentActivity == null) ? null : AnalyticsTracker.currentActivity.get());
        // Captured before the remembered activity is replaced, so it is true on the first resume
        // after the tracker starts and after a session timeout.
        final boolean noPreviousActivity = currentAct == null;

        // Check if the current activity is different from the one we had earlier
        final String newActivityName = getCurrentActivityName();
        // True when the name matches the remembered activity, in which case nothing below is
        // updated or pushed.
        final boolean activityNameUpdate = newActivityName != null && newActivityName.equals(activity.getLocalClassName());
        if (!activityNameUpdate) {
            // Update the WeakReference instance of activity if it is a new version we care
            // about.
            setCurrentActivity(activity);

            // Count activity changes
            AnalyticsTracker.activityChangeCount++;

            // track new entry screen
            if (activity != null) {
                Log.v("MB_A", Utils.newBuilder("Activity changed: ").append(activity.getLocalClassName()).toString());
            }
            runOnExecutor(new ActivityChangedTask(this));
            this.eventPusher.pushPageEvent((JSONObject)null);
            ScreenTracker.setScreen(getCurrentActivityName());
        }
        Log.v("MB_A", "Background activity in foreground");
        // trackAppLaunched runs on the main thread; its own launch-flag check drops repeats.
        if (noPreviousActivity) {
            mainHandler.post((Runnable) new Runnable() {
                @Override
                public void run() {
                    AnalyticsTracker.this.trackAppLaunched("generic handler");
                }
            });
        }
    }

    /**
     * Null URIs are ignored. The parsed fields plus the full URI as "referrer" become either an
     * "App Installed" event (when install is set) or a page event.
     */
    public synchronized void pushDeepLink(final Uri uri, final boolean install) {
        Log.d("MB_A", "pushDeepLink: \nURI:" + uri + "\ninstall? " + install);
        if (uri == null) {
            return;
        }
        try {
            final JSONObject data = DeepLinkParser.parse(uri);
            data.put("referrer", (Object)uri.toString());
            if (install) {
                data.put("install", true);
            }
            if (install) {
                final HashMap<String, Object> properties = new HashMap<String, Object>();
                final JSONObject deviceProperties = this.getDeviceProperties();
                final Iterator<String> keys = deviceProperties.keys();
                while (keys.hasNext()) {
                    final String key = keys.next();
                    properties.put(key, deviceProperties.get(key));
                }
                // The deep-link fields are copied after the device properties, so they win when a
                // key appears in both.
                final Iterator<String> keys2 = data.keys();
                while (keys2.hasNext()) {
                    final String key = keys2.next();
                    properties.put(key, data.get(key));
                }
                this.eventPusher.pushEvent("App Installed", properties, null);
            }
            else {
                this.eventPusher.pushPageEvent(data);
            }
        }
        catch (Throwable t) {
            Log.v("MB_A", "Failed to push deep link", t);
        }
    }

    /**
     * Keeps at most 51 entries. Up to size 50 it simply appends; at size 51 it drops the oldest 10
     * and appends, leaving 42. Exceptions are swallowed, so the value may be lost.
     */
    public static void queueEvent(final TrackedValue errored) {
        synchronized (AnalyticsTracker.eventLock) {
            try {
                final int size = AnalyticsTracker.pendingEvents.size();
                if (size <= 50) {
                    AnalyticsTracker.pendingEvents.add(errored);
                }
                else {
                    final ArrayList<TrackedValue> newEvents = new ArrayList<TrackedValue>();
                    for (int i = 10; i < size; ++i) {
                        newEvents.add(AnalyticsTracker.pendingEvents.get(i));
                    }
                    newEvents.add(errored);
                    AnalyticsTracker.pendingEvents = newEvents;
                }
            }
            catch (Exception ex) {}
        }
    }

    /**
     * Returns the oldest queued value, or null when the queue is empty.
     */
    public static TrackedValue pollPendingEvent() {
        TrackedValue error = null;
        synchronized (AnalyticsTracker.eventLock) {
            try {
                if (!AnalyticsTracker.pendingEvents.isEmpty()) {
                    error =  AnalyticsTracker.pendingEvents.remove(0);
                }
            }
            catch (Exception ex) {
                error = null;
            }
        }
        return error;
    }

    /**
     * The first call with a non-null context does the setup in order: local store, DeviceInfo's
     * context, a provisional id, the DeviceIdTask, and then the tracker itself. Before that setup,
     * a null context returns null.
     */
    public static synchronized AnalyticsTracker getInstance(final Context context) throws RuntimeException {
        if (AnalyticsTracker.instance == null && context != null) {
            LocalStore.initialize(context.getApplicationContext());
            DeviceInfo.appContext = context.getApplicationContext();
            DeviceInfo.ensureProvisionalId();
            runOnExecutor(new DeviceIdTask());
            AnalyticsTracker.instance = new AnalyticsTracker(context.getApplicationContext());
        }
        return AnalyticsTracker.instance;
    }

    /**
     * A task that is already running on the executor's worker thread runs inline instead of being
     * queued behind itself. Every other task is wrapped so the worker records its thread id and
     * any Throwable is logged.
     */
    public static void runOnExecutor(final Runnable task) {
        try {
            if (Thread.currentThread().getId() == AnalyticsTracker.mainThreadId) {
                task.run();
            }
            else {
                AnalyticsTracker.executor.submit((Runnable)new ThreadTrackingRunnable(task));
            }
        }
        catch (Throwable t) {
            Log.v("MB_A", "Failed to submit task to the executor service", t);
        }
    }

    public static void setCurrentActivity(final Activity activity) {
        // Passing null forgets the activity, which makes the next resume count as a fresh launch.
        AnalyticsTracker.currentActivity = (activity == null) ? null : new WeakReference<Activity>(activity);
    }


}
