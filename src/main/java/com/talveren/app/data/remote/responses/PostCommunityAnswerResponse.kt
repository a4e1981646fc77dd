/*
 * Gson model of the server's reply to a community answer. It maps underscored and camel-case JSON
 * keys onto nullable Kotlin properties.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only options has a default, so Kotlin callers must pass every other argument when constructing
 * it directly.
 */
data class PostCommunityAnswerResponse(
    @Expose
    @SerializedName("_id")
    var id: String?,
    @Expose
    @SerializedName("post_id")
    var postId: String?,
    @Expose
    @SerializedName("user_id")
    var userId: String?,
    @Expose
    @SerializedName("options")
    var options: List<OptionCommunityResponse>? = null,
    @Expose
    @SerializedName("timestamp")
    var timestamp: Long?,
    @Expose
    @SerializedName("createdAt")
    var createdAt: String?,
    @Expose
    @SerializedName("updatedAt")
    var updatedAt: String?,
)
