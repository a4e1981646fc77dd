/*
 * Gson-mapped payload reporting one course activity for a user, with snake_case JSON keys.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * All four fields are non-null, so each must be supplied when building a request.
 */
data class ActivityRequestBody
(
    @SerializedName("user_id")
    @Expose
    val userId: String,
    @SerializedName("course_id")
    @Expose
    val courseId: String,
    @SerializedName("course_finished")
    @Expose
    val courseFinished: Boolean,
    @SerializedName("activity")
    @Expose
    val activity: CourseActivity
)
