/*
 * Holds one piece of lesson content read from JSON: optional image, text, audio and video strings
 * plus a list of integer correct options.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Content(
    @SerializedName("image")
    @Expose
    var image: String? = null,

    @SerializedName("text")
    @Expose
    var text: String? = null,

    @SerializedName("audio")
    @Expose
    var audio: String? = null,

    @SerializedName("video")
    @Expose
    var video: String? = null,

    @SerializedName("correctOptions")
    @Expose
    var correctOptions: List<Int>? = null

)
