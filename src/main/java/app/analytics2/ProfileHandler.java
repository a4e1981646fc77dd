/*
 * Validates a map of profile fields, saves the accepted fields locally, and enqueues a type 3
 * profile update that EventQueueFlusher later sends. pushProfile runs each name and value through
 * PropertyMapper and queues problems with AnalyticsTracker.queueEvent. syncBasicProfile then adds
 * the carrier, country code, time zone and optional user_id, and caches the profile id under
 * identity keys.
 */
package app.analytics2;

import android.content.Context;
import android.util.Log;

import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileHandler {
    public final Context appContext;

    public ProfileHandler(Context context) {
        appContext = context;
    }

    /**
     * A null or empty map does nothing. The email becomes the event's user_id. Any unexpected
     * Throwable aborts the whole push and is only logged.
     */
    public final void pushProfile(final Map<String, Object> profile, final String email) {
        if (profile == null || profile.isEmpty()) {
            return;
        }
        try {
            final JSONObject profileObject = new JSONObject();
            final JSONObject userProfileObject = new JSONObject();
            final Iterator keys = profile.keySet().iterator();
            while (keys.hasNext()) {
                final String rawKey = (String) keys.next();
                Object obj = profile.get(rawKey);
                final TrackedValue pfNameEv = PropertyMapper.validateKey(rawKey);
                final String pfName = pfNameEv.getValue().toString();
                // A non-zero code reports a problem with the key, but the returned name is still
                // used when it is non-empty.
                if (pfNameEv.getCode() != 0) {
                    AnalyticsTracker.queueEvent(pfNameEv);
                }
                if (pfName != null && !pfName.isEmpty()) {
                    try {
                        // The result is expected to be a TrackedValue. If it throws, the value is
                        // not a primitive, so the field is skipped and a 512 error is queued.
                        obj = PropertyMapper.validateValue(obj, PropertyMapper.Scope.Profile);
                    } catch (Throwable t) {
                        final TrackedValue ev = new TrackedValue();
                        ev.setCode(512);
                        final String error = "Object value wasn't a primitive (" + obj + ") for profile field " + pfName;
                        ev.setLabel(error);
                        AnalyticsTracker.queueEvent(ev);
                        Log.d("MB_A_PROFILEHANDLER", error);
                        continue;
                    }
                    final TrackedValue pfValueEv = (TrackedValue) obj;
                    Object outValue = pfValueEv.getValue();
                    if (pfValueEv.getCode() != 0) {
                        AnalyticsTracker.queueEvent(pfValueEv);
                    }
                    // Matched case-insensitively. The value is always stored as a string. A number
                    // without a leading "+" on a device with no SIM country code queues a 512
                    // warning but is still kept.
                    if (pfName.equalsIgnoreCase("Phone")) {
                        try {
                            final String phoneString = outValue.toString();
                            // Phone numbers are always sent as strings
                            outValue = phoneString;
                            final String deviceCC = DeviceInfo.getSimCountryCode();
                            if ((deviceCC == null || deviceCC.isEmpty()) && !phoneString.startsWith("+")) {
                                final TrackedValue ev = new TrackedValue();
                                ev.setCode(512);
                                final String error = "Device country code not available and profile phone: " + outValue + " does not appear to start with country code";
                                ev.setLabel(error);
                                AnalyticsTracker.queueEvent(ev);
                                Log.d("MB_A_PROFILEHANDLER", error);
                            }
                            Log.v("MB_A_PROFILEHANDLER", "Profile phone is: " + outValue + " device country code is: " + ((deviceCC == null) ? "null" : deviceCC));
                        } catch (Exception e) {
                            final TrackedValue ev = new TrackedValue(512, "Invalid phone number");
                            AnalyticsTracker.queueEvent(ev);
                            Log.d("MB_A_PROFILEHANDLER", "Invalid phone number: " + e.getLocalizedMessage());
                            continue;
                        }
                    }
                    // Both objects receive the same accepted fields; only the local save depends
                    // on there being at least one.
                    userProfileObject.put(pfName, outValue);
                    profileObject.put(pfName, outValue);
                } else {
                    final TrackedValue emptyKeyEv = new TrackedValue();
                    emptyKeyEv.setCode(512);
                    final String error = "Profile push key is empty";
                    emptyKeyEv.setLabel(error);
                    AnalyticsTracker.queueEvent(emptyKeyEv);
                    Log.d("MB_A_PROFILEHANDLER", error);
                }
            }

            Log.v("MB_A_PROFILEHANDLER", "Constructed custom profile: " + profileObject.toString());

            if (userProfileObject.length() > 0) {
                LocalStore.saveProfile(appContext, userProfileObject);
            }
            // Runs even when every field was rejected, so the carrier, country code and time-zone
            // update is still enqueued.
            this.syncBasicProfile(profileObject, email);
        }
        catch (Throwable t3) {
            Log.v("MB_A_PROFILEHANDLER", "Failed to push profile", t3);
        }
    }

    /**
     * Copies each profile value, trying a nested JSON object first and falling back to the plain
     * value. Null values are skipped. A value under a key listed in IdentityKeys also caches the
     * profile id under "key_value" through cacheGuid.
     */
    public void syncBasicProfile(final JSONObject profile, final String email) {
        try {
            final AnalyticsTracker uniqueInstance = AnalyticsTracker.getInstance(appContext);
            final String guid = uniqueInstance.getProfileId();
            final JSONObject update = new JSONObject();
            if (profile != null && profile.length() > 0) {
                final Iterator i = profile.keys();
                while (i.hasNext()) {
                    final String key = i.next().toString();
                    Object value = null;
                    try {
                        value = profile.getJSONObject(key);
                    }
                    catch (Throwable t) {
                        try {
                            value = profile.get(key);
                        }
                        catch (JSONException ex) {}
                    }
                    if (value != null) {
                        update.put(key, value);
                        if (IdentityKeys.keys.contains(key)) {
                            try {
                                uniqueInstance.cacheGuid(guid, key, value.toString());
                            }
                            catch (Throwable t2) {}
                        }
                    }
                }
            }
            try {
                final String carrier = DeviceInfo.getSimOperator();
                // An empty or missing carrier or country code is left out, but tz is always added.
                if (carrier != null && !carrier.equals("")) {
                    update.put("Carrier", (Object)carrier);
                }
                final String cc = DeviceInfo.getSimCountryCode();
                if (cc != null && !cc.equals("")) {
                    update.put("cc", (Object)cc);
                }
                update.put("tz", (Object)TimeZone.getDefault().getID());
                JSONObject event = new JSONObject();
                if (email != null) {
                    event.put("user_id", email);
                }
                event.put("profile", update);
                event.put("profile_id", (Object) AnalyticsTracker.getInstance(appContext).getProfileId());

                // Type 3 is the profile queue, which EventQueueFlusher posts under
                // "profile_events". A JSONException while building the event only logs, and
                // nothing is enqueued.
                EventSender.enqueue(appContext, event, 3);

            }
            catch (JSONException e) {
                Log.v("MB_A_PROFILEHANDLER", "FATAL: Creating basic profile update event failed!");
            }
        }
        catch (Throwable t3) {
            Log.v("MB_A_PROFILEHANDLER", "Basic profile sync", t3);
        }
    }

}
