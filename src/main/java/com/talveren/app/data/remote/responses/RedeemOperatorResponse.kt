/*
 * Gson model for one operator category: _id mapped to id, a category name, and its list of
 * OperatorItemResponse entries.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RedeemOperatorResponse(

    @Expose
    @SerializedName("_id")
    var id: String ?= null,
    @Expose
    @SerializedName("category")
    var category: String ?= null,
    @Expose
    @SerializedName("items")
    var items: List<OperatorItemResponse>? = null,

    )
