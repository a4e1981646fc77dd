/*
 * Records one answered question as JSON fields for Gson, and instances fill
 * QuestionAttemptRequestBody's attempts list.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Elapsed time is an Int of milliseconds and the timestamp is a Long; questionType and wasSkipped
 * may be null.
 */
data class QuestionAttempt(
    @SerializedName("question_id")
    @Expose
    val questionId: String,

    @SerializedName("attempted_in_millis")
    @Expose
    val attemptedInMillis: Int,

    @SerializedName("time_stamp_millis")
    @Expose
    val timeStampInMillis: Long,

    @SerializedName("is_correct")
    @Expose
    val isCorrect: Boolean,

    @SerializedName("add_to_practice_queue")
    @Expose
    val addToPracticeQueue: Boolean,

    @SerializedName("question_type")
    @Expose
    val questionType: String?,

    @SerializedName("was_skipped")
    @Expose
    val wasSkipped: Boolean?
)
