/*
 * Pairs a unit identifier with the user's question attempts, serialized under the unit_id and
 * user_attempts keys.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TestRequestData(
        @Expose
        @SerializedName("unit_id")
        val unit_id:String,
        @Expose
        @SerializedName("user_attempts")
        val attempts: List<QuestionAttempt>
)
