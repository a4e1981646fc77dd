/*
 * Maps a user's name, id, image URL and teacher flag from JSON.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * userName reads the name key; each field stays null when its key is missing.
 */
data class UploadCommunityData(
    @Expose
    @SerializedName("name")
    var userName: String? = null,

    @Expose
    @SerializedName("user_id")
    var userId: String? = null,

    @Expose
    @SerializedName("image_url")
    var imageUrl: String? = null,

    @Expose
    @SerializedName("is_teacher")
    var isTeacher: Boolean? = null,
)
