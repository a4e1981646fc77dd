package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson-mapped body with a category, phone-style number, operator_id, value, user_id and coins. In
 * Kotlin, category and userId default to null, and the numeric fields default to 0.
 */
data class TalteLixRequest(
    @Expose
    @SerializedName("category")
    var category: String ?= null,
    @Expose
    @SerializedName("number")
    var number: Long ?= 0,
    @Expose
    @SerializedName("operator_id")
    var operatorId: Int ?= 0,
    @Expose
    @SerializedName("value")
    var value: Int ?= 0,
    @Expose
    @SerializedName("user_id")
    var userId: String ?= null,
    @Expose
    @SerializedName("coins")
    var coins: Int ?= 0
)
