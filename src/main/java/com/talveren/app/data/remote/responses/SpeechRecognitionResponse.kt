/*
 * Carries a speech recognition reply: the user id, the file URL, and the list read from the
 * transcription key.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SpeechRecognitionResponse(
    @Expose
    @SerializedName("user_id")
    val userId: String?,
    @Expose
    @SerializedName("url")
    val fileUrl: String?,
    @Expose
    @SerializedName("transcription")
    val translations: List<String>?

)
