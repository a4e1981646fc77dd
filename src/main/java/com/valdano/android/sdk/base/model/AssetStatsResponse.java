/*
 * Gson model for an asset listing reply: a list of asset URLs plus a hash, read through getters
 * and printed by toString.
 */
package com.valdano.android.sdk.base.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AssetStatsResponse implements Serializable {
    @SerializedName("assetUrlList")
    public List<String> assetUrlList;
    @SerializedName("hash")
    public String hash;

    public List<String> getAssetUrlList() {
        // Returns the stored list itself, so changes made by a caller show up in this object.
        return this.assetUrlList;
    }

    public String getHash() {
        return this.hash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AssetStatsResponse{hash=");
        sb.append(this.hash);
        sb.append(" assetUrlList=");
        sb.append(this.assetUrlList);
        sb.append('}');
        return sb.toString();
    }
}
