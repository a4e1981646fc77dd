/*
 * Profile picture strings keyed by their source: uploaded, facebook or google.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-argument constructor exists and absent keys stay null.
 */
data class ProfilePic (
    @Expose
    @SerializedName("uploaded")
    val uploaded: String? = null,
    @Expose
    @SerializedName("facebook")
    val facebook: String? = null,
    @Expose
    @SerializedName("google")
    val google: String? = null
)
