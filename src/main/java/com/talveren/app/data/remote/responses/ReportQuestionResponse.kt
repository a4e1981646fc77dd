/*
 * Models the reply to a question report, read by Gson from the _id and user_id keys.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Both properties default to null, so either may be null after parsing.
 */
data class ReportQuestionResponse(

    @Expose
    @SerializedName("_id")
    var id: String? = null,

    @Expose
    @SerializedName("user_id")
    var userId: String? = null
) {

}
