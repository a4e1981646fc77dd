/*
 * Maps one like record from remote JSON: who liked it and when, with each field left null if its
 * key is absent.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor for this
 * class.
 */
data class LikesCommunityResponse (
    @SerializedName("user_id")
    @Expose
    var userId: String? = null,

    @SerializedName("timestamp")
    @Expose
    var timestamp: Long? = null,
)
