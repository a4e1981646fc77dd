package app.analytics2;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Queues events in the LocalStore and sends them a little later in batches (EventQueueFlusher):
 * each enqueue moves the send 10 seconds on, so a burst of events goes out together.
 */
public final class EventSender {

    public static final long SEND_DELAY_MS = 10000L;
    private static Runnable pendingSend;

    /** A batch read from the queue: up to the asked number of the oldest events of one type. */
    public static final class Batch {
        public final int type;
        public final long lastId;
        public final JSONArray events;

        public Batch(int type, long lastId, JSONArray events) {
            this.type = type;
            this.lastId = lastId;
            this.events = events;
        }

        public boolean isEmpty() {
            return events.length() == 0;
        }

        public JSONArray getEvents() {
            return events;
        }
    }

    public static void enqueue(final Context context, final JSONObject event, final int type) {
        AnalyticsTracker.runOnExecutor(new Runnable() {
            @Override
            public void run() {
                try {
                    event.put("ts", System.currentTimeMillis() / 1000L);
                    LocalStore.get(context).add(type, event);
                } catch (Throwable t) {
                    Log.v("MB_A_NETWORK", "Failed to queue event", t);
                }
            }
        });
        scheduleSend(context.getApplicationContext());
    }

    private static synchronized void scheduleSend(final Context context) {
        if (pendingSend == null) {
            pendingSend = new Runnable() {
                @Override
                public void run() {
                    AnalyticsTracker.runOnExecutor(new NetworkRetryTask(context));
                }
            };
        }
        AnalyticsTracker.mainHandler.removeCallbacks(pendingSend);
        AnalyticsTracker.mainHandler.postDelayed(pendingSend, SEND_DELAY_MS);
    }

    /**
     * The previous batch was sent, so its rows leave the queue first; then the next oldest rows of
     * the type, up to limit.
     */
    public static Batch nextBatch(Context context, int type, int limit, Batch previous) {
        final LocalStore store = LocalStore.get(context);
        if (previous != null && !previous.isEmpty()) {
            store.removeUpTo(type, previous.lastId);
        }
        return store.read(type, limit);
    }
}
