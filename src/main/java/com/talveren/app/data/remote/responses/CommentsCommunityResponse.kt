/*
 * Carries one community comment as parsed by Gson: the comment's id, text and timestamp, plus its
 * author's id, name, picture URL and teacher flag.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Some property names differ from their JSON keys: _id maps to commentId, name to userName and
 * text to commentText. All properties default to null, so code that reads them must handle missing
 * values.
 */
data class CommentsCommunityResponse(
    @SerializedName("_id")
    @Expose
    var commentId: String? = null,

    @SerializedName("user_id")
    @Expose
    var userId: String? = null,

    @SerializedName("name")
    @Expose
    var userName: String? = null,

    @SerializedName("image_url")
    @Expose
    var profilePicUrl: String? = null,

    @SerializedName("is_teacher")
    @Expose
    var isTeacher: Boolean? = null,

    @SerializedName("timestamp")
    @Expose
    var timestamp: Long? = null,

    @SerializedName("text")
    @Expose
    var commentText: String? = null,
)
