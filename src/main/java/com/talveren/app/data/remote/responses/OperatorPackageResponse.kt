/*
 * Gives one package's coin count, value and currency as parsed from JSON.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A missing number stays 0, but a missing currency is null.
 */
data class OperatorPackageResponse(
    @Expose
    @SerializedName("coins")
    var coins: Int? = 0,

    @Expose
    @SerializedName("value")
    var value: Int? = 0,

    @Expose
    @SerializedName("currency")
    var currency: String? = null,
)
