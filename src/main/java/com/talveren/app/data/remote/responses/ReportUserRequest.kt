/*
 * Gson model for reporting a user, holding the target user id, reported_by, the issue and a
 * message under snake_case JSON keys.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * All properties default to null, so Kotlin also generates a no-argument constructor.
 */
data class ReportUserRequest(
    @SerializedName("user_id")
    @Expose
    var userId: String? = null,
    @SerializedName("reported_by")
    @Expose
    var reportedBy: String? = null,
    @SerializedName("report_issue")
    @Expose
    var reportIssue: String? = null,
    @SerializedName("report_message")
    @Expose
    var reportMessage: String? = null
)
