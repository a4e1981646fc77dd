package com.talveren.app.domain

import com.talveren.app.domain.entities.offer.Offer

/**
 * The interface to all offers/rewards related data that the frontend uses.
 */
interface AwardsRepository {
    /**
     * Coin amounts are plain Ints, and the interface sets no range or sign for them.
     */
    fun getCoinsForLessonComplete(): Int
    fun getCoinsForUnitComplete(): Int
    fun getCoinsForPracticeComplete(): Int
    /**
     * The method returns a non-null list, so having no offers is shown as an empty list rather
     * than null.
     */
    fun getAvailableOffers(userId: String, courseId: String, sourceLanguage: String, targetLanguage: String): List<Offer>
}
