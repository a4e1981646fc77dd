package com.talveren.app.domain

import com.talveren.app.domain.entities.offer.GetBannerDetailsEntity

/**
 * The interface to all offers/rewards related data that the frontend uses.
 */
interface OfferRepository {
    /**
     * This takes only the user and the course, unlike getAvailableOffers, which also needs both
     * languages.
     */
    fun getBanners(userId: String, courseId: String): List<GetBannerDetailsEntity>
}
