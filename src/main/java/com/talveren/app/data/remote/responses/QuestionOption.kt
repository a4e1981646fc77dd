/*
 * One answer choice for a question, read by Gson from JSON, with the key id mapped to optionId.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * As a plain class, instances compare by reference; optionId must be passed while the rest default
 * to null.
 */
class QuestionOption(

    @SerializedName("id")
    @Expose
    var optionId: Int,

    @SerializedName("audio")
    @Expose
    var audio: String? = null,

    @SerializedName("image")
    @Expose
    var image: String? = null,

    @SerializedName("text")
    @Expose
    var text: String? = null,

    @SerializedName("order")
    @Expose
    var order: Int? = null,

    @SerializedName("feedback")
    @Expose
    var feedback: String? = null

)
