/*
 * Carries one lesson's progress flags, keyed by lesson_id, as read from a JSON response.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * isSkipped is the only nullable and mutable property. The other three flags are read-only,
 * non-null Booleans.
 */
data class LessonState(
     @Expose @SerializedName("lesson_id") val lessonId: String,
     @Expose @SerializedName("is_unlocked") val isUnlocked: Boolean,
     @Expose @SerializedName("is_finished") val isFinished:Boolean,
     @Expose @SerializedName("is_current") val isCurrent:Boolean,
     @Expose @SerializedName("is_skipped") var isSkipped:Boolean?,
)
