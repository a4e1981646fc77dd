/*
 * Holds the text, media, colour and language fields that make up a question's content, each a
 * mutable Gson-mapped property bound to one snake_case JSON key. Every property is nullable, so
 * any mix of image, audio, video and text values may be absent, and correctOptions carries a list
 * of Ints.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only correctOptions has no default, so Kotlin callers must pass it even though it may be null;
 * keys missing from the JSON leave their properties null.
 */
data class QuestionContent(
    @SerializedName("correct_options")
    @Expose
    var correctOptions: List<Int>?,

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

    @SerializedName("speaker_name")
    @Expose
    var speakerName: String? = null,
    
    @SerializedName("speaker_gender")
    @Expose
    var speakerGender: String? = null,

    @SerializedName("text_color")
    @Expose
    var textColor: String? = null,

    @SerializedName("background_color")
    @Expose
    var backgroundColor: String? = null,

    @SerializedName("source_text")
    @Expose
    var sourceText: String? = null,

    @SerializedName("target_text")
    @Expose
    var targetText: String? = null,

    @SerializedName("target_language")
    @Expose
    var targetLanguage: String? = null,
    
    @SerializedName("source_language")
    @Expose
    var sourceLanguage: String? = null,

    @SerializedName("text_target_script")
    @Expose
    var textTargetScript: String? = null,

    @SerializedName("video_thumbnail")
    @Expose
    var videoThumbnail: String? = null
)
