/*
 * Sends the queued events of one type to the analytics API in batches of up to 50, repeating until
 * the queue is empty, a request fails, or the server answers with status "fail". Type 3 is posted
 * under "profile_events" through postProfileEvent, and type 4 under "events" through postEvents.
 * Each nextBatch call is given the previous batch, and the Retrofit call runs synchronously on the
 * calling thread.
 */
package app.analytics2;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Response;

public class EventQueueFlusher {

    public static void flushQueue(final Context context, final int eventType) {
        Log.v("MB_A_NETWORK", "Somebody has invoked me to send the queue to Examplecorp Analytics servers");
        EventSender.Batch result = null;
        boolean remainingEvents = true;

        while (remainingEvents) {
            Log.d("MB_A_NETWORK", "flushDBQueue: ");
            result = EventSender.nextBatch(context, eventType, 50, result);
            if (result == null || result.isEmpty()) {
                Log.v("MB_A_NETWORK", "No events in the queue, bailing");
                break;
            }
            final JSONArray events = result.getEvents();
            if (events != null && events.length() > 0) {
                final JsonObject requestBody = new JsonObject();
                try {
                    new JsonObject();
                    Call<JsonObject> call = null;
                    // Any other type leaves call null, which ends the loop after the first batch.
                    switch (eventType) {
                        case 3: {
                            Log.d("MB_A_NETWORK", "Event queue:" + events.toString());
                            // The org.json array is turned into text and parsed again to get the
                            // Gson array the request body needs.
                            requestBody.add("profile_events", new JsonParser().parse(events.toString()).getAsJsonArray());
                            call = ApiClient.getInstance().getService().postProfileEvent("application/json", requestBody);
                            break;
                        }
                        case 4: {
                            Log.d("MB_A_NETWORK", "Event queue:" + events.toString());
                            requestBody.add("events", new JsonParser().parse(events.toString()).getAsJsonArray());
                            call = ApiClient.getInstance().getService().postEvents("application/json", requestBody);
                            break;
                        }
                    }
                    if (call != null) {
                        final Response<JsonObject> response = call.execute();
                        if (response.isSuccessful() && response.body() != null) {
                            // Keep flushing unless the server reports a failure
                            remainingEvents = !response.body().get("status").getAsString().equalsIgnoreCase("fail");
                            continue;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached on a non-success response, a null body, an exception or an unknown type;
                // each of these stops the flushing.
                remainingEvents = false;
            } else {
                Log.v("MB_A_NETWORK", "No events in the queue, bailing");
                break;
            }
        }
    }
}
