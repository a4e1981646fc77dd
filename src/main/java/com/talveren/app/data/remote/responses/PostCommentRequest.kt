/*
 * Gson request body for posting a comment, with user id, text and name all nullable and defaulting
 * to null.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PostCommentRequest(
    @Expose
    @SerializedName("user_id")
    var userId: String? = null,
    @Expose
    @SerializedName("text")
    var text: String? = null,
    @Expose
    @SerializedName("name")
    var name: String? = null,

    )
