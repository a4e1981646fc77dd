/*
 * Holds the outcome of a quiz session as a Gson-mapped model: coins awarded, correct attempts out
 * of total questions, session type, duration, success flag and score multiplier.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Kotlin callers must pass quizSessionType and isSuccess, which have no defaults. The other fields
 * default to null, except multiplier, which starts at 1. The JSON key duration_in_millis maps to
 * totalDurationInMillis.
 */
data class QuizResult(

        @Expose
        @SerializedName("coinsAwarded")
        var coinsAwarded: Int? = null,

        @Expose
        @SerializedName("correctAttempts")
        var correctAttempts:Int ? = null,
        @Expose
        @SerializedName("totalQuestions")
        var totalQuestions:Int ? = null,
        @Expose
        @SerializedName("quizSessionType")
        var quizSessionType: String,
        @Expose
        @SerializedName("duration_in_millis")
        var totalDurationInMillis:Long ? = null,
        @Expose
        @SerializedName("isSuccess")
        var isSuccess:Boolean ?,
        @Expose
        @SerializedName("multiplier")
        var multiplier: Int ? = 1
)
