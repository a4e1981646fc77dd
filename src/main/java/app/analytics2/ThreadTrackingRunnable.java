/*
 * Wraps executor tasks so the worker thread records its id in AnalyticsTracker.mainThreadId, which
 * lets runOnExecutor run nested tasks inline. Any Throwable from the task is logged and not
 * rethrown.
 */
package app.analytics2;

import android.util.Log;

public final class ThreadTrackingRunnable implements Runnable {

    public final Runnable task;

    public ThreadTrackingRunnable(final Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        AnalyticsTracker.mainThreadId = Thread.currentThread().getId();
        try {
            this.task.run();
        }
        catch (Throwable t) {
            Log.v("MB_A", "Executor service: Failed to complete the scheduled task", t);
        }
    }
}
