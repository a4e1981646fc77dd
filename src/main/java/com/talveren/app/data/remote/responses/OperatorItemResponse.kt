/*
 * Describes one operator from a JSON response, together with the packages it offers.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The JSON array under "packages" is read into the property category.
 */
data class OperatorItemResponse(
    @Expose
    @SerializedName("name")
    var name: String? = null,

    @Expose
    @SerializedName("image")
    var image: String? = null,

    @Expose
    @SerializedName("operator_id")
    var operatorId: Int? = 0,

    @Expose
    @SerializedName("packages")
    var category: List<OperatorPackageResponse>? = null,
)
