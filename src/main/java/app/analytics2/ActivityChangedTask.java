package app.analytics2;

/** Runs on the tracker's executor when the foreground activity changes: sends what is queued. */
public final class ActivityChangedTask implements Runnable {

    public final AnalyticsTracker tracker;

    public ActivityChangedTask(AnalyticsTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        new NetworkRetryTask(tracker.appContext).run();
    }
}
