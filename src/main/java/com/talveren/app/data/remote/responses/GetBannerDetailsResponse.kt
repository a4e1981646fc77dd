/*
 * Describes one banner as Gson parses it: image, deep link, summary, display order, coin count,
 * two flags and two Long time values. Every property is mutable and has a default, so Kotlin
 * generates a no-argument constructor that Gson can use, keeping those defaults for keys missing
 * from the JSON.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * order and coin start at 0 and both flags at false, the rest at null; is_default and is_active
 * keep their JSON spelling.
 */
data class GetBannerDetailsResponse(
        @SerializedName("_id")
        @Expose
        var id: String? = null,

        @SerializedName("image")
        @Expose
        var image: String? = null,

        @SerializedName("deep_link")
        @Expose
        var deepLink: String? = null,

        @SerializedName("order")
        @Expose
        var order: Int? = 0,

        @SerializedName("is_default")
        @Expose
        var is_default: Boolean = false,

        @SerializedName("is_active")
        @Expose
        var is_active: Boolean = false,

        @SerializedName("summary")
        @Expose
        var summary: String? = null,

        @SerializedName("coins")
        @Expose
        var coin: Int? = 0,

        @SerializedName("valid_till")
        @Expose
        var validTill: Long? = null,


        @SerializedName("countdown")
        @Expose
        var countdown: Long? = null

)
