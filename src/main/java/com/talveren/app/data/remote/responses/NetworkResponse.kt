/*
 * Generic envelope for API replies: status and message strings beside a payload whose type T each
 * caller chooses.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson can fill data only when the concrete type of T is supplied at parse time.
 */
data class NetworkResponse<T>(

    @SerializedName("status")
    @Expose
    var status: String?,

    @SerializedName("message")
    @Expose
    var message: String?,

    @SerializedName("data")
    @Expose
    var data: T,
)
