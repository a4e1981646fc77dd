/*
 * Wraps one user's batch of QuestionAttempt records for a single course into one Gson payload
 * under snake_case keys.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class QuestionAttemptRequestBody(
    @SerializedName("user_id")
    @Expose
    val userId: String,

    @SerializedName("course_id")
    @Expose
    val courseId: String,

    @SerializedName("attempts")
    @Expose
    val attempts: List<QuestionAttempt>
)
