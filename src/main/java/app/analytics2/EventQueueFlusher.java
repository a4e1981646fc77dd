package app.analytics2;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Response;

public class EventQueueFlusher {

    /**
     * Sends queued rows of one type in batches of up to 50 until the queue is empty or a request
     * fails. Type 3 posts "profile_events", type 4 "events"; any other type sends nothing.
     */
    public static void flushQueue(final Context context, final int eventType) {
        Log.v("MB_A_NETWORK", "Somebody has invoked me to send the queue to Examplecorp Analytics servers");
        EventSender.Batch result = null;
        boolean remainingEvents = true;

        while (remainingEvents) {
            Log.d("MB_A_NETWORK", "flushDBQueue: ");
            // The previous batch is passed back to nextBatch on each round.
            result = EventSender.nextBatch(context, eventType, 50, result);
            if (result == null || result.isEmpty()) {
                Log.v("MB_A_NETWORK", "No events in the queue, bailing");
                break;
            }
            final JSONArray events = result.getEvents();
            if (events != null && events.length() > 0) {
                final d.k.h.t_2 requestBody = new d.k.h.t_2();
                try {
                    new d.k.h.t_2();
                    Call<d.k.h.t_2> call = null;
                    switch (eventType) {
                        case 3: {
                            Log.d("MB_A_NETWORK", "Event queue:" + events.toString());
                            requestBody.a("profile_events", new d.k.h.v_2().a(events.toString()).a());
                            call = ApiClient.getInstance().getService().postProfileEvent("application/json", requestBody);
                            break;
                        }
                        case 4: {
                            Log.d("MB_A_NETWORK", "Event queue:" + events.toString());
                            requestBody.a("events", new d.k.h.v_2().a(events.toString()).a());
                            call = ApiClient.getInstance().getService().postEvents("application/json", requestBody);
                            break;
                        }
                    }
                    if (call != null) {
                        final Response<d.k.h.t_2> response = call.execute();
                        if (response.isSuccessful() && response.body() != null) {
                            // Keep flushing unless the server reports a failure
                            remainingEvents = !response.body().a("status").f().equalsIgnoreCase("fail");
                            continue;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached with no call, a non-success or empty response, or an exception; each
                // ends the loop.
                remainingEvents = false;
            } else {
                Log.v("MB_A_NETWORK", "No events in the queue, bailing");
                break;
            }
        }
    }
}
