/*
 * Maps a user id and image URL from JSON.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Both fields are non-null with no defaults.
 */
data class UploadProfilePictureResponse(
    @Expose
    @SerializedName("user_id")
    val userId: String,

    @Expose
    @SerializedName("image_url")
    val imageUrl: String,

)
