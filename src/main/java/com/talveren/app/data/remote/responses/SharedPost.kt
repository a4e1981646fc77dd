/*
 * Gson model that pairs a shared post's user_id with an is_teacher flag for that user.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SharedPost(
    @SerializedName("user_id")
    @Expose
    var userId: String? = null,
    @SerializedName("is_teacher")
    @Expose
    var isTeacher: Boolean? = null,
)
