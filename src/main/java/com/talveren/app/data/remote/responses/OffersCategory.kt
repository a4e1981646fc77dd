/*
 * Pairs a shop_type string with an integer discount as one entry in an Offer's offers list.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OffersCategory(
    @Expose
    @SerializedName("shop_type")
    val shopType: String,
    @Expose
    @SerializedName("discount")
    val discount: Int
)
