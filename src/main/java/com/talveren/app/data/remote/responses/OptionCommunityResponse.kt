/*
 * Carries one answer option of a community question, parsed from snake_case JSON keys.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The JSON key "text" fills optionText; count and percentage default to 0 and 0.0, while both
 * flags default to null.
 */
data class OptionCommunityResponse(
    @Expose
    @SerializedName("text")
    var optionText: String? = null,

    @Expose
    @SerializedName("is_correct")
    var isCorrect: Boolean? = null,

    @Expose
    @SerializedName("is_selected")
    var isSelected: Boolean? = null,

    @Expose
    @SerializedName("count")
    var count: Int? = 0,

    @Expose
    @SerializedName("percentage")
    var percentage: Double? = 0.0,
)
