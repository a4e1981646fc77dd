/*
 * Serves offers by passing every argument straight to the awards data source, while coin rewards
 * come from fixed values in code rather than from any source.
 */
package app.data.repository2

import com.talveren.app.domain.AwardsRepository
import com.talveren.app.domain.entities.offer.Offer

import app.data.source.AwardsDataSource

class AwardsRepositoryImpl (
    private val awardsDataSource: AwardsDataSource
) :AwardsRepository {
    override fun getAvailableOffers(
        userId: String,
        courseId: String,
        sourceLanguage: String,
        targetLanguage: String
    ): List<Offer> = awardsDataSource.getAvailableOffers(userId, courseId, sourceLanguage, targetLanguage)

    /**
     * Rewards rise 2, 5, 10 for practice, lesson and unit completion.
     */
    override fun getCoinsForPracticeComplete(): Int { return 2 }

    override fun getCoinsForLessonComplete(): Int { return 5 }

    override fun getCoinsForUnitComplete(): Int { return 10 }
}
