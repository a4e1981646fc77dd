/*
 * Gson model holding an audio duration, left null when the JSON omits it.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AudioAttributes(
    @SerializedName("duration")
    @Expose
    var duration: Long? = null
)
