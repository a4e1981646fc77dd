/*
 * Lists three offer kinds; each Offer holds exactly one as non-null offerType.
 */
package com.talveren.app.domain.entities.offer

enum class OfferType {
    BONUS,
    DISCOUNT,
    OTHER
}
