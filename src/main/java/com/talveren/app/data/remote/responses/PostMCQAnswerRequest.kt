/*
 * Gson request body carrying a user id and chosen options, reusing the community option model
 * under the JSON key options.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PostMCQAnswerRequest(
    @Expose
    @SerializedName("user_id")
    var userId: String? = null,
    @Expose
    @SerializedName("options")
    var optionCommunityList: List<OptionCommunityResponse>? = null,
)
