/*
 * Carries a report about a post as four optional strings, each written by Gson under its
 * snake_case key.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * All properties default to null, so an empty instance can be built and then filled through the
 * var setters.
 */
data class ReportPostRequest(

    @Expose
    @SerializedName("user_id")
    var userId: String? = null,


    @Expose
    @SerializedName("post_id")
    var postId: String? = null,


    @Expose
    @SerializedName("report_issue")
    var reportIssue: String? = null,


    @Expose
    @SerializedName("report_message")
    var reportMessage: String? = null,


)
