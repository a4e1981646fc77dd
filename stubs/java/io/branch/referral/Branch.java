// Stand-in for io.branch.referral.Branch (Branch deep links and referrals): a plain stand-in. No
// Branch server is asked: a session opens with no link (empty referring params), there are no
// credits in any bucket and the credit history is empty. Callbacks answer at once.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;

public class Branch {
    private static Branch instance;

    private String identity;

    private Branch() {
    }

    /**
     * Creates the instance if needed; Branch's context-free getInstance gives null before
     * getAutoInstance has run.
     */
    public static synchronized Branch getInstance() {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }

    public static Branch getInstance(Context context) {
        return getInstance();
    }

    public static Branch getAutoInstance(Context context) {
        return getInstance();
    }

    /**
     * Does nothing; Branch turns on its debug logging here.
     */
    public static void enableLogging() {
    }

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public interface BranchReferralStateChangedListener {
        void onStateChanged(boolean changed, BranchError error);
    }

    public interface BranchListResponseListener {
        void onReceivingResponse(JSONArray list, BranchError error);
    }

    /** The session opens with no link: empty referring params. */
    public boolean initSession(BranchReferralInitListener callback, Uri data, Activity activity) {
        if (callback != null) {
            callback.onInitFinished(new JSONObject(), null);
        }
        return true;
    }

    public JSONObject getLatestReferringParams() {
        return new JSONObject();
    }

    /** Nothing changed: there are no credits. */
    public void loadRewards(BranchReferralStateChangedListener callback) {
        if (callback != null) {
            callback.onStateChanged(false, null);
        }
    }

    public int getCreditsForBucket(String bucket) {
        return 0;
    }

    /** There are no credits to redeem, so nothing is redeemed. */
    public void redeemRewards(String bucket, int count) {
    }

    public void getCreditHistory(BranchListResponseListener callback) {
        if (callback != null) {
            callback.onReceivingResponse(new JSONArray(), null);
        }
    }

    public void setIdentity(String userIdentity) {
        identity = userIdentity;
    }

    /**
     * Sends and shows nothing and never calls callback; Branch reports the action to its server.
     */
    public void userCompletedAction(String action, JSONObject metadata, BranchViewHandler.IBranchViewEvents callback) {
    }

    public void logout() {
        identity = null;
    }
}
