/*
 * Holds the redirect, end and gateway URLs and the query params returned for a pay redirect. Gson
 * fills it from the response JSON. It also travels between Android components as a Parcelable. The
 * URL fields hold paths that getPayRedirectUrl and getGatewayEndUrl join onto a caller-supplied
 * base URL, and getParamsString turns the params list into a query string.
 */
package com.valdano.android.sdk.base.model.networking.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

/**
 * This class works as POJO for the success JSON got for payRedirectUrl.
 */

public class RedirectResponse extends BaseResponse implements Parcelable {

    /**
     * Rebuilds a RedirectResponse from a Parcel through the Parcel constructor, and builds typed
     * arrays for Android.
     */
    public static final Creator<RedirectResponse> CREATOR = new Creator<RedirectResponse>() {
        @Override
        public RedirectResponse createFromParcel(Parcel in) {
            return new RedirectResponse(in);
        }

        @Override
        public RedirectResponse[] newArray(int size) {
            return new RedirectResponse[size];
        }
    };
    /**
     * This flag has no SerializedName, so Gson matches it on the JSON key register. It defaults to
     * false and crosses the parcel as a single byte.
     */
    public boolean register = false;
    /**
     * 'redirectURL' key from the response
     */
    @SerializedName("redirectURL")
    public String payRedirectUrl;

    /**
     * 'endUrl' key from the response
     */
    @SerializedName("endUrl")
    public String payEndUrl;

    /**
     * 'gatewayURL' key from the response
     */
    @SerializedName("gatewayURL")
    public String gatewayEndUrl;

    /**
     * 'params' key from the response
     */
    @SerializedName("params")
    public List<Params> params;

    /**
     * The fields are read back in exactly the order writeToParcel writes them: three strings, the
     * typed list, then the flag byte. Changing either side alone shifts every later field.
     */
    public RedirectResponse(Parcel in) {
        this.payRedirectUrl = in.readString();
        this.payEndUrl = in.readString();
        this.gatewayEndUrl = in.readString();
        // Rebuilds each element with Params.CREATOR. A list written as null comes back as null.
        this.params = in.createTypedArrayList(Params.CREATOR);
        this.register = in.readByte() != 0;
    }

    /**
     * Sets only the redirect URL. The end URL, gateway URL and params stay null, and register
     * stays false.
     */
    public RedirectResponse(String url) {
        this.payRedirectUrl = url;
    }

    public String getPayEndUrl() {
        return payEndUrl;
    }

    public String getGatewayEndURL() {
        return gatewayEndUrl;
    }

    public List<Params> getParams() {
        return params;
    }

    /**
     * Builds a query string from params. For example, pairs a=1 and b=2 first give ?a=1&b=2&, and
     * dropping the last character gives ?a=1&b=2.
     */
    public String getParamsString() {
        StringBuilder vps = new StringBuilder();
        final List<Params> params = getParams();
        // With no params there is no leading ?, so the result is the empty string.
        if (params == null || params.size() == 0) return "";
        vps.append("?");
        for (int i = 0; i < params.size(); i++) {
            // String concatenation renders a null key or value as the text null.
            vps.append(params.get(i).getKey() + "=" + params.get(i).getValue() + "&");
        }
        // Removing last char
        vps.setLength(vps.length() - 1);

        return vps.toString();
    }

    /**
     * Joins the base URL and the gateway path with no separator added. A null gatewayEndUrl is
     * appended as the text null.
     */
    public String getGatewayEndUrl(String PHONEPE_BASE_URL) {
        return new StringBuilder().append(PHONEPE_BASE_URL).append(gatewayEndUrl).toString();
    }

    /**
     * Works the same way for the redirect path. A base ending in a slash joined to a path starting
     * with one gives a double slash.
     */
    public String getPayRedirectUrl(String PHONEPE_BASE_URL) {
        return new StringBuilder().append(PHONEPE_BASE_URL).append(payRedirectUrl).toString();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RedirectResponse{");
        sb.append("payRedirectUrl='").append(payRedirectUrl).append('\'');
        sb.append(", payEndUrl='").append(payEndUrl).append('\'');
        sb.append(", gatewayEndURL='").append(gatewayEndUrl).append('\'');
        // Arrays.toString of a null array yields the text null, so a missing list prints without
        // failing.
        sb.append(", params='").append(Arrays.toString(params == null ? null : params.toArray())).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.payRedirectUrl);
        dest.writeString(this.payEndUrl);
        dest.writeString(this.gatewayEndUrl);
        dest.writeTypedList(this.params);
        // A boolean has no direct Parcel write here, so it is encoded as 1 or 0 and decoded as
        // nonzero in the constructor.
        dest.writeByte(this.register ? (byte) 1 : (byte) 0);
    }

    public boolean isRegister() {
        return register;
    }
}
