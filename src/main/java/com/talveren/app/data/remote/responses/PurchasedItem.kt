/*
 * One purchase record: when it was booked and which shop item it covers.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The JSON key items maps to a single ShopItem object, and date and time arrive as plain strings.
 */
data class PurchasedItem (
    @Expose
    @SerializedName("date")
    var bookingDate: String? = null,
    @Expose
    @SerializedName("time")
    var bookingTime: String? = null,
    @Expose
    @SerializedName("items")
    var purchaseData: ShopItem? = null
)
