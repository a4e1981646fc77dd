/*
 * Models one chat message for Gson, which can be plain text or a question carrying its content,
 * answer options and a session result.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only sender and text lack defaults, so code that builds a message must supply both. The rest
 * default to null, except isQuestion, which defaults to false.
 */
data class ChatItem(
    @SerializedName("user_id")
    @Expose
    var userId: String? = null,

    @SerializedName("course_id")
    @Expose
    var courseId: String? = null,

    @SerializedName("sender")
    @Expose
    var sender: Int,

    @SerializedName("text")
    @Expose
    var text: String,

    @SerializedName("textMtf")
    @Expose
    var textMtf: String? = null,

    @SerializedName("isQuestion")
    @Expose
    var isQuestion: Boolean = false,

    @SerializedName("question")
    @Expose
    var question: Question? = null,

    @SerializedName("questionType")
    @Expose
    var questionType: String? = null,

    @SerializedName("questionContent")
    @Expose
    val questionContent: Content? = null,

    @SerializedName("sessionResult")
    @Expose
    val sessionResult: QuizResult? = null,

    @SerializedName("timestamp")
    @Expose
    val timeStamp: Long? = null,

    @SerializedName("attempt_options")
    @Expose
    val attemptOption: List<QuestionOption>? = null,
)
