/*
 * Tracks one level's progress flags, keyed by level_id, in the same shape as LessonState.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * levelId is fixed, but the four flags are mutable, non-null Booleans. Unlike in LessonState,
 * isSkipped cannot be null.
 */
data class LevelState(
    @Expose @SerializedName("level_id") val levelId: String,
    @Expose @SerializedName("is_unlocked") var isUnlocked: Boolean,
    @Expose @SerializedName("is_finished") var isFinished:Boolean,
    @Expose @SerializedName("is_current") var isCurrent:Boolean,
    @Expose @SerializedName("is_skipped") var isSkipped:Boolean,
)
