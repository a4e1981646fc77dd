/*
 * Gson model of an update check, holding two nullable flags.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A missing key leaves null, which callers can tell apart from false.
 */
data class GetUpdateResponse(
    @SerializedName("shouldUpdate")
    @Expose
    var shouldUpdate: Boolean? = null,

    @SerializedName("shouldForce")
    @Expose
    var shouldForce: Boolean? = null
)
