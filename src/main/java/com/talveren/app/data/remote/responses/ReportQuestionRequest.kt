/*
 * Carries a report about a quiz question. It locates the question by course, unit, module type,
 * lesson and question ids, and adds the issue, the message and the recorded attempts, all
 * serialized by Gson under snake_case keys.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Both the attempts list and each element in it may be null. The Kotlin property is named attempt,
 * but its JSON key is attempts.
 */
data class ReportQuestionRequest(

    @Expose
    @SerializedName("course_id")
    var courseId: String? = null,

    @Expose
    @SerializedName("user_id")
    var userId: String? = null,

    @Expose
    @SerializedName("unit_id")
    var unitId: String? = null,

    @Expose
    @SerializedName("module_type")
    var moduleType: String? = null,

    @Expose
    @SerializedName("lesson_id")
    var lessonId: String? = null,

    @Expose
    @SerializedName("current_question_id")
    var currentQuestionId: String? = null,

    @Expose
    @SerializedName("report_issue")
    var reportIssue: String? = null,

    @Expose
    @SerializedName("report_message")
    var reportMessage: String? = null,

    @Expose
    @SerializedName("attempts")
    var attempt: List<QuestionAttempt?>? = null
)
