/*
 * Gson model for an ad unit id and a translatable flag.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Both fields default to null, so absent keys leave them null.
 */
data class Ads(
    @SerializedName("unit_id")
    @Expose
    var unitId: String ?=null,
    @SerializedName("translatable")
    @Expose
    var translatable: Boolean ?=null
)
