/*
 * Counts the app's activities that are started and not yet stopped, and reports the foreground
 * while that count is above zero. Only the start and stop callbacks change the count; every other
 * callback does nothing.
 */
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import com.valdano.android.sdk.api.PhonePeBuilder;

/**
 * Registered by PhonePeBuilder on the Application: follows the app's activities for the SDK. It
 * counts the activities started and not yet stopped, so the SDK can tell whether the app is in
 * the foreground.
 */
public class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    public final PhonePeBuilder builder;
    public int startedActivities;

    public ActivityLifecycleHandler(PhonePeBuilder builder) {
        this.builder = builder;
    }

    public boolean isInForeground() {
        // A new activity starts before the old one stops, so moving between screens goes 1, 2, 1
        // and never reports the background.
        return startedActivities > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Clamped at zero, so a stop without a matching start cannot make the count negative.
        if (startedActivities > 0) {
            startedActivities--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
