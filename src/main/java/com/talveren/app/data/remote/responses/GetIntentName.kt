/*
 * Reads the JSON key displayName into the nullable property intentName through Gson.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GetIntentName(
    @SerializedName("displayName")
    @Expose
    var intentName: String? = null
)
