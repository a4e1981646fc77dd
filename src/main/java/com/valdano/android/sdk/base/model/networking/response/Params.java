/*
 * Holds one key/value pair read from the params array of a pay response. Gson fills it through the
 * SerializedName keys. It can also be carried between Android components as a Parcelable, which
 * writes the two strings and reads them back in the same order.
 */
package com.valdano.android.sdk.base.model.networking.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Model object for pay:$.params.value
 */

public class Params implements Parcelable {


    /**
     * Android uses this creator to rebuild a Params, or an array of them, from a Parcel.
     * RedirectResponse relies on it when it reads its params list back.
     */
    public static final Creator<Params> CREATOR = new Creator<Params>() {
        @Override
        public Params createFromParcel(Parcel in) {
            return new Params(in);
        }

        @Override
        public Params[] newArray(int size) {
            return new Params[size];
        }
    };
    @SerializedName("value")
    public String value;
    @SerializedName("key")
    public String key;

    public Params() {
    }

    /**
     * The read order must match writeToParcel, value first and then key. If the two are swapped,
     * each field receives the other's string.
     */
    public Params(Parcel in) {
        this.value = in.readString();
        this.key = in.readString();
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.value);
        dest.writeString(this.key);
    }
}
