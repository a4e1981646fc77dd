/*
 * Models one offer as Gson reads it, carrying a list of OffersCategory discount entries alongside
 * fields bound to snake_case keys.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * All properties default to null, so absent keys and JSON nulls read alike.
 */
data class Offer(
    @Expose
    @SerializedName("_id")
    var id: String? = null,
    @Expose
    @SerializedName("type")
    var offerType: String? = null,
    @Expose
    @SerializedName("is_active")
    var isActive: Boolean? = null,
    @Expose
    @SerializedName("valid_till")
    var validTill: Long? = null,
    @Expose
    @SerializedName("offers")
    var offers: List<OffersCategory>? = null,
    @Expose
    @SerializedName("multiplier")
    var multiplier: Int? = null,
    @Expose
    @SerializedName("banner_image")
    var bannerImage: String? = null
)
