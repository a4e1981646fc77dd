/*
 * Reads SIM subscription data through SubscriptionManager, returning null or UNKNOWN whenever
 * READ_PHONE_STATE is not granted, the API level is below 22, or the number of active
 * subscriptions is not 1 or 2. SimInfo is the Gson-serialised shape of one subscription that the
 * web layer receives and later sends back inside SMS requests. capitalizeWords normalises carrier
 * names as each SimInfo is built. SmsSendMode names the strategies the SMS bridge switches on.
 */
package com.valdano.android.sdk.crypto;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import androidx.core.content.ContextCompat;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SimUtils {

    /**
     * Only subscriptionId, carrier and number are stored and serialised under the given JSON keys.
     */
    public static class SimInfo {
        @SerializedName("subscriptionId")
        public int subscriptionId;

        @SerializedName("carrier")
        public String carrier;

        @SerializedName("number")
        public String number;

        /**
         * slotId, mcc and mnc are accepted but not kept. The carrier name is title-cased here, so
         * a raw carrier string never reaches JSON.
         */
        public SimInfo(int subscriptionId, String carrier, String number, int slotId, int mcc, int mnc) {
            this.subscriptionId = subscriptionId;
            this.carrier = capitalizeWords(carrier);
            this.number = number;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("SimInfo{");
            sb.append("subscriptionId='").append(subscriptionId).append('\'');
            sb.append(", carrier='").append(carrier).append('\'');
            sb.append(", number='").append(number).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    public enum SimCountState {
        SIM_COUNT_KNOWN,
        UNKNOWN,
    }

    /**
     * The SMS bridge opens the system SMS app for CHOOSER, uses the default SmsManager for
     * DEFAULT, and uses the SimInfo's subscription for SIM_CHOOSEN.
     */
    public enum SmsSendMode {
        SIM_CHOOSEN,
        DEFAULT,
        CHOOSER
    }

    /**
     * The count is reported as known only for exactly one or two active subscriptions. No
     * permission, API below 22, a null list, zero, or three or more subscriptions all give
     * UNKNOWN.
     */
    public static SimCountState getSimCountState(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return SimCountState.UNKNOWN;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return SimCountState.UNKNOWN;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            SubscriptionManager subscriptionManager = SubscriptionManager.from(context);
            List<SubscriptionInfo> subInfoList = subscriptionManager.getActiveSubscriptionInfoList();
            if (subInfoList != null) {
                if (subInfoList.size() == 1 || subInfoList.size() == 2) {
                    return SimCountState.SIM_COUNT_KNOWN;
                }
            }
            return SimCountState.UNKNOWN;
        }
        return SimCountState.UNKNOWN;
    }

    /**
     * Upper-cases the first character of each space-separated word and lower-cases the rest, so
     * "JIO 4G" becomes "Jio 4g". Separators are re-added while the result is shorter than the
     * input, so "a  b" keeps its double space and becomes "A  B".
     */
    public static String capitalizeWords(String str) {
        if (str == null)
            return null;

        StringBuilder result = new StringBuilder(str.length());
        String[] words = str.split(" ");

        for (String word : words) {
            if (!word.isEmpty()) {
                result.append(word.substring(0, 1).toUpperCase());
                result.append(word.substring(1).toLowerCase());
            }
            // A space is appended after each word until the built string reaches the input length,
            // which puts back the spaces that split removed between words.
            if (result.length() != str.length()) {
                result.append(" ");
            }
        }

        return result.toString();
    }

    /**
     * Returns a list of one or two SimInfo entries in the order the SubscriptionManager reports
     * them. The result is null for API below 22, a denied READ_PHONE_STATE, a null subscription
     * list, and any count other than 1 or 2, including zero.
     */
    public static ArrayList<SimInfo> getSimInfoList(Context context) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return null;
        }

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_DENIED) {
            return null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            SubscriptionManager subscriptionManager = SubscriptionManager.from(context);
            List<SubscriptionInfo> subInfoList = subscriptionManager.getActiveSubscriptionInfoList();
            if (subInfoList == null) {
                return null;
            }

            ArrayList<SimInfo> simInfoList = new ArrayList<SimInfo>();

            switch (subInfoList.size()) {
                case 1: {
                    SubscriptionInfo info = subInfoList.get(0);
                    CharSequence carrier = info.getCarrierName();
                    // A null carrier name becomes "" so that capitalizeWords gets a string.
                    // getNumber may still be null and is stored as it is.
                    simInfoList.add(new SimInfo(info.getSubscriptionId(), (carrier == null) ? "" : carrier.toString(), info.getNumber(), info.getSimSlotIndex(), info.getMcc(), info.getMnc()));
                    break;
                }
                case 2: {
                    SubscriptionInfo info = subInfoList.get(0);
                    CharSequence carrier = info.getCarrierName();
                    simInfoList.add(new SimInfo(info.getSubscriptionId(), (carrier == null) ? "" : carrier.toString(), info.getNumber(), info.getSimSlotIndex(), info.getMcc(), info.getMnc()));

                    info = subInfoList.get(1);
                    carrier = info.getCarrierName();
                    simInfoList.add(new SimInfo(info.getSubscriptionId(), (carrier == null) ? "" : carrier.toString(), info.getNumber(), info.getSimSlotIndex(), info.getMcc(), info.getMnc()));
                    break;
                }
                // Zero or more than two subscriptions yield null rather than an empty or partial
                // list.
                default:
                    return null;
            }

            return simInfoList;
        }
        return null;
    }
}
