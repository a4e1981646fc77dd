/*
 * Reads and writes two values in the private "sharedPref" preferences file: a flag for slow speech
 * pace and the last conversation message. Setters use apply, which writes asynchronously. Getters
 * fall back to false and to an empty string when nothing was saved.
 */
package app.rhythm.chat;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    public static void setSpeechPaceSlow(Context context, Boolean speechPaceSlow) {
        SharedPreferences pref = context.getSharedPreferences("sharedPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // putBoolean takes a primitive, so a null speechPaceSlow fails on unboxing here.
        editor.putBoolean("speechpaceslow", speechPaceSlow);
        editor.apply();
    }
    public static Boolean getSpeechPaceSlow(Context context) {
        SharedPreferences pref = context.getSharedPreferences("sharedPref", Context.MODE_PRIVATE);
        // Returns false when the key was never written.
        return pref.getBoolean("speechpaceslow", false);
    }
    public static void setLastConversationMessage(Context context, String message) {
        SharedPreferences pref = context.getSharedPreferences("sharedPref", Context.MODE_PRIVATE);
        // Edit and apply are chained, and the call returns before the write reaches disk.
        pref.edit().putString("last_conversation_message", message).apply();
    }
    public static String getLastConversationMessage(Context context) {
        SharedPreferences pref = context.getSharedPreferences("sharedPref", Context.MODE_PRIVATE);
        return pref.getString("last_conversation_message", "");
    }
}
