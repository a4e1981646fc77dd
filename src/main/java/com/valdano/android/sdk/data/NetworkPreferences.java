/*
 * Persists network header values and a referral value in a private SharedPreferences file named
 * "networkPreferences". Reads and the referral setters go straight through the preferences. Header
 * writes go through PreferenceEditor, which wraps one Editor and applies after each put.
 */
package com.valdano.android.sdk.data;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class NetworkPreferences {

    public SharedPreferences preferences;

    public NetworkPreferences(Context context) {
        preferences = context.getSharedPreferences("networkPreferences", Context.MODE_PRIVATE);
    }

    public PreferenceEditor edit() {
        return new PreferenceEditor(preferences.edit());
    }

    public String getHeaderAppId() {
        return preferences.getString(Preferences.Key.HEADER_APP_ID, null);
    }

    public void setReferralValue(String referralValue) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after this call already sees the new value.
        preferences.edit().putString(Preferences.Key.REFERRAL_ACCOUNT_NUMBER, referralValue).apply();
    }

    public String getReferralValue() {
        return preferences.getString(Preferences.Key.REFERRAL_ACCOUNT_NUMBER, null);
    }

    public void clearReferralValue() {
        // SharedPreferences treats putString with null as removing the key, so getReferralValue
        // returns null afterwards.
        preferences.edit().putString(Preferences.Key.REFERRAL_ACCOUNT_NUMBER, null).apply();
    }

    /**
     * Each setter calls apply on the same wrapped Editor, so every value is committed as soon as
     * it is set.
     */
    public static class PreferenceEditor {

        public SharedPreferences.Editor editor;

        public PreferenceEditor(@NonNull SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public void apply() {
            editor.apply();
        }

        public void setHeaderVersion(int version) {
            editor.putInt(Preferences.Key.HEADER_VERSION, version);
            apply();
        }

        public void setHeaderAppId(String appId) {
            editor.putString(Preferences.Key.HEADER_APP_ID, appId);
            apply();
        }

        public void setHeaderMerchantId(String merchantId) {
            editor.putString(Preferences.Key.HEADER_MERCHANT_ID, merchantId);
            apply();
        }
    }

    private static class Preferences {

        private static class Key {
            private static final String HEADER_VERSION = "key_header_version";
            private static final String HEADER_APP_ID = "key_header_app_id";
            private static final String HEADER_MERCHANT_ID = "key_header_merchant_id";
            private static final String REFERRAL_ACCOUNT_NUMBER = "key_referral_value";
        }
    }

}
