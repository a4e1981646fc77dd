/*
 * Gson model for two nullable strings, correct and incorrect; as a plain class, equals compares
 * references.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Feedback(

    @SerializedName("correct")
    @Expose
    var correct: String? = null,

    @SerializedName("incorrect")
    @Expose
    var incorrect: String? = null

)
