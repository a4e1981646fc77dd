/*
 * Builds the list of courses offered for a language pair, marks discounts on their shop items and
 * leaves out the courses the user already has. Courses come from the course repository using the
 * languages in Param, while the offer lookup uses the languages from the stored user summary plus
 * Param's courseId. A missing summary, user id or user falls back to defaults instead of stopping
 * the call; only a null course list makes the result null.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.AwardsRepository
import com.talveren.app.domain.CourseRepository
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.UserRepository
import com.talveren.app.domain.entities.course.Course
import com.talveren.app.domain.entities.offer.OfferType
import com.talveren.app.domain.entities.offer.OffersCategory
import javax.inject.Inject
import timber.log.Timber

class FetchCourseByLangPair @Inject constructor(private val courseRepository: CourseRepository,
                                                private val preferenceRepository: PreferenceRepository,
                                                private val userRepository: UserRepository,
                                                private val awardsRepository: AwardsRepository) :
        UseCase<FetchCourseByLangPair.Param, List<Course>?>() {

    override fun execute(parameters: Param): List<Course>? {
        val userSummary = preferenceRepository.getUserSummary()
        val nativeLang = userSummary?.sourceLanguage ?: ""
        val targetLang = userSummary?.targetLanguage ?: ""
        val userId = preferenceRepository.getCurrentUserId() ?: ""

        val user = userRepository.getUser(userId, true)
        val courseStates = user?.courseStates ?: emptyList()

        val courses = courseRepository.getCoursesbyLangPair(parameters.sourceLanguage, parameters.targetLanguage, parameters.currency, userId)?.toMutableList()
                ?: return null
        val offers = awardsRepository.getAvailableOffers(userId, parameters.courseId, nativeLang, targetLang) ?: emptyList()

        var discounts: Iterable<OffersCategory> = emptyList()

        // Each DISCOUNT offer with a non-null list overwrites discounts, so with two such offers
        // only the second one's categories are applied.
        offers.forEach {
            if (it.offerType == OfferType.DISCOUNT) {
                it.offers?.let {
                    discounts = it
                }
            }
            Timber.d("Offer List")
        }

        // Apply the discount of the matching offer category to each course's shop item
        courses.forEach {
            discounts.find { offer ->
                offer.shopType == it.shopItem?.shopType
            }?.run {
                // The first category whose shopType matches wins; a discountPercent of 15 is
                // stored on the shop item as the string "15".
                courses[courses.indexOf(it)] = it.copy(shopItem = it.shopItem?.copy(discount = "$discountPercent"))
            }
        }

        // With no user or no course states this list is empty and no course is removed.
        val courseIds = courseStates.map { it.courseId }

        // Leave out courses the user already has
        return courses.filter { !courseIds.contains(it.id) }
    }

    data class Param(val sourceLanguage: String, val targetLanguage: String, val currency: String, val courseId: String)
}
