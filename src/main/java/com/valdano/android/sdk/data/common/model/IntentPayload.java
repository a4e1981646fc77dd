/*
 * Gson fills it from the page's JSON, and any field may be null when its key is missing. The
 * getters return the raw strings, so uri still has to be parsed before an Intent can use it.
 */
package com.valdano.android.sdk.data.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * What the page asks to open in another app: an action and a uri, the chooser title and the path
 * to return to.
 */
public class IntentPayload {
    @SerializedName("action")
    public String action;
    @SerializedName("uri")
    public String uri;
    /**
     * Only the text for a chooser; nothing here decides whether a chooser is shown.
     */
    @SerializedName("chooserTitle")
    public String chooserTitle;
    @SerializedName("redirectPath")
    public String redirectPath;

    public String getAction() {
        return action;
    }

    public String getUri() {
        return uri;
    }

    public String getChooserTitle() {
        return chooserTitle;
    }

    public String getRedirectPath() {
        return redirectPath;
    }
}
