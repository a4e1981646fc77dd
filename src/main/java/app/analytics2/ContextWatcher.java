package app.analytics2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

/**
 * Watches connectivity for the tracker: when the network comes back, what is queued is sent
 * (NetworkRetryTask says "Will retry later" while offline).
 */
public final class ContextWatcher extends BroadcastReceiver {

    public ContextWatcher(Context context) {
        try {
            context.getApplicationContext().registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Throwable t) {
            Log.v("MB_A", "Failed to watch connectivity", t);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
            AnalyticsTracker.runOnExecutor(new NetworkRetryTask(context.getApplicationContext()));
        }
    }
}
