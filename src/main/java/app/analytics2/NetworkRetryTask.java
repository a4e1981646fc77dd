/*
 * Runnable that flushes the profile queue (type 3) and then the event queue (type 4) when there is
 * an active, connected network; otherwise it only logs.
 */
package app.analytics2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public final class NetworkRetryTask implements Runnable {

    public final Context appContext;

    public NetworkRetryTask(final Context context) {
        this.appContext = context;
    }

    @Override
    public void run() {
        final Context context = this.appContext;
        boolean networkAvailable = true;
        try {
            final NetworkInfo activeNetworkInfo = ((ConnectivityManager)context.getSystemService("connectivity"))
                    .getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                networkAvailable = false;
            }
        }
        catch (Throwable t) {
        }
        if (!networkAvailable) {
            Log.d("MB_A_NETWORK", "Network connectivity unavailable. Will retry later");
        }
        else {
            EventQueueFlusher.flushQueue(context, 3);
            EventQueueFlusher.flushQueue(context, 4);
        }
    }
}
