/*
 * Holds one lesson as read from a JSON response, with each Kotlin property bound to a snake_case
 * key through SerializedName, such as lesson_background_color to backgroundColor. Its lists hold
 * plain strings.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only id must be passed to the constructor. Every other property is a nullable var that defaults
 * to null, so callers must handle null for any of them.
 */
data class Lesson(
    @Expose @SerializedName("qt_order") var qtOrder: List<String>? = null,
    @Expose @SerializedName("questions") var questions: List<String>? = null,
    @Expose @SerializedName("_id") var id: String,
    @Expose @SerializedName("image") var image: String? = null,
    @Expose @SerializedName("name") var name: String? = null,
    @Expose @SerializedName("name_english") var nameEnglish: String? = null,
    @Expose @SerializedName("lesson_background_color") var backgroundColor: String? = null,
    @Expose @SerializedName("lesson_background_image") var backgroundImage: String? = null,
    @Expose @SerializedName("lesson_icon") var iconUrl: String? = null,
    @Expose @SerializedName("is_active") var isActive: Boolean? = null,
    @Expose @SerializedName("maintain_question_order") var maintainQuestionOrder: Boolean? = null

    )
