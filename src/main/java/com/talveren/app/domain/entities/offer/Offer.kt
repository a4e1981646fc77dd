/*
 * Describes an offer with mostly mutable fields; id, per-category offers and multiplier default to
 * null.
 */
package com.talveren.app.domain.entities.offer

data class Offer(
    var id: String? = null,
    var type: String,
    var offerType: OfferType,
    var isActive: Boolean,
    val validTill: Long?,
    var offers: List<OffersCategory>? = null,
    var multiplier: Int? = null,
    val bannerImage: String?
)
