/*
 * Blocks a background thread until the manager's clServices is set, waiting on the shared static
 * connected condition under the shared static lock, then passes the manager to the callback if one
 * was given.
 */
package upi.cl.service;

import android.os.AsyncTask;

/**
 * Calls a ClServiceCallback off the main thread once the CL service is bound.
 */
public class ClServiceTask extends AsyncTask<Void, Void, Void> {
    public final ClServiceCallback callback;
    public final ClServiceManager manager;

    public ClServiceTask(ClServiceCallback callback, ClServiceManager manager) {
        this.callback = callback;
        this.manager = manager;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        ClServiceManager.lock.lock();
        try {
            // The check runs again after each wake, so a signal that comes before clServices is
            // set just waits again. The lock is held both while reading clServices and while
            // awaiting.
            while (manager.clServices == null) {
                ClServiceManager.connected.awaitUninterruptibly();
            }
        } finally {
            ClServiceManager.lock.unlock();
        }
        if (callback != null) {
            callback.onServiceReady(manager);
        }
        return null;
    }
}
