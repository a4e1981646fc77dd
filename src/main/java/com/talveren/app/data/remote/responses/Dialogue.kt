/*
 * Describes one dialogue line: its id, audio, source and target text, and the speaker's name,
 * gender, image and bubble colour, each mapped from a JSON key. All of its fields are nullable.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Dialogue(
    @Expose @SerializedName("_id") val id:String?,
    @Expose @SerializedName("audio") val audio:String?,
    @Expose @SerializedName("text_source") val textSource:String?,
    @Expose @SerializedName("text_target") val textTarget:String?,
    @Expose @SerializedName("speaker_name") val speakerName:String?,
    @Expose @SerializedName("speaker_gender") val speakerGender:String?,
    @Expose @SerializedName("speaker_image") val speakerImage:String?,
    @Expose @SerializedName("chat_bubble_color") val chatBubbleColor:String?
)
