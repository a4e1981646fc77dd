package app.analytics2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The tracker's storage: a SQLite queue of events waiting to be sent (one row per event, with its
 * type: 3 profile updates, 4 events) and the user's profile fields in the tracker's preferences.
 */
public final class LocalStore extends SQLiteOpenHelper {

    private static LocalStore store;

    private LocalStore(Context context) {
        super(context, "mb_analytics.db", null, 1);
    }

    public static synchronized void initialize(Context context) {
        if (store == null) {
            store = new LocalStore(context.getApplicationContext());
        }
    }

    static synchronized LocalStore get(Context context) {
        initialize(context);
        return store;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE queue (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER NOT NULL, data TEXT NOT NULL, created_at INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized long add(int type, JSONObject event) {
        final ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("data", event.toString());
        values.put("created_at", System.currentTimeMillis());
        return getWritableDatabase().insert("queue", null, values);
    }

    /** The oldest rows of a type, up to limit; an empty batch when there are none. */
    public synchronized EventSender.Batch read(int type, int limit) {
        final JSONArray events = new JSONArray();
        long lastId = -1;
        try (Cursor c = getReadableDatabase().query("queue", new String[] { "_id", "data" }, "type = ?",
                new String[] { String.valueOf(type) }, null, null, "_id", String.valueOf(limit))) {
            while (c.moveToNext()) {
                try {
                    events.put(new JSONObject(c.getString(1)));
                } catch (Throwable t) {
                    Log.v("MB_A_Storage", "Skipping an unreadable queued event", t);
                }
                lastId = c.getLong(0);
            }
        }
        return new EventSender.Batch(type, lastId, events);
    }

    /** Drops the rows of a type up to and including lastId (a batch that was sent). */
    public synchronized void removeUpTo(int type, long lastId) {
        getWritableDatabase().delete("queue", "type = ? AND _id <= ?", new String[] { String.valueOf(type), String.valueOf(lastId) });
    }

    /** Merges the fields into the profile kept in the tracker's preferences. */
    public static synchronized void saveProfile(Context context, JSONObject fields) {
        try {
            final JSONObject profile = getProfile(context);
            final Iterator<String> keys = fields.keys();
            while (keys.hasNext()) {
                final String key = keys.next();
                profile.put(key, fields.get(key));
            }
            PrefsStorage.putString2(context, "userProfile", profile.toString());
        } catch (Throwable t) {
            Log.v("MB_A_Storage", "Failed to save the profile", t);
        }
    }

    public static JSONObject getProfile(Context context) {
        try {
            return new JSONObject(PrefsStorage.getPrefs(context).getString("userProfile", "{}"));
        } catch (Throwable t) {
            return new JSONObject();
        }
    }
}
