/*
 * Request body that pairs a user and a course with the practice items to send.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson writes these fields under snake_case keys, while PracticeItem has no SerializedName, so its
 * keys follow Gson's field naming.
 */
data class PracticeQueueRequestBody (
        @Expose
        @SerializedName("user_id")
        val userId: String,
        @Expose
        @SerializedName("course_id")
        val courseId: String,
        @Expose
        @SerializedName("practice_queue")
        val practiceQueue: List<PracticeItem>
)
