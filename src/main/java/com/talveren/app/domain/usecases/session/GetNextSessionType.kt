/*
 * Works out which quiz session the current user should take next, along with the unit it covers
 * and the coins it pays. execute gathers the user, course and languages from the repositories and
 * asks UserProgress for the session type. Grammar and conversation sessions are mapped to a
 * module, whose state yields the unit. The session is then priced from the awards repository and
 * scaled by the last bonus offer. Any missing prerequisite returns null.
 */
package com.talveren.app.domain.usecases.session

import com.talveren.app.domain.AwardsRepository
import com.talveren.app.domain.CourseRepository
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.UserRepository
import com.talveren.app.domain.entities.controllers.UserProgress
import com.talveren.app.domain.entities.course.ModuleType
import com.talveren.app.domain.entities.course.Unit
import com.talveren.app.domain.entities.offer.OfferType
import com.talveren.app.domain.entities.quiz.QuizSessionType
import com.talveren.app.domain.entities.user.ModuleState
import com.talveren.app.domain.entities.user.User
import com.talveren.app.domain.usecases.UseCase

import javax.inject.Inject
import timber.log.Timber

class GetNextSessionType @Inject constructor(
    val preferenceRepository: PreferenceRepository,
    val userRepository: UserRepository,
    val userProgress: UserProgress,
    val awardsRepository: AwardsRepository,
    val courseRepository: CourseRepository,
) : UseCase<kotlin.Unit, GetNextSessionType.Param?>() {
    /**
     * Uses the same trimming as GetCurrentUnitAndLesson, but reads the course from
     * user.currentCourseId rather than the preference course id that execute used to find the
     * module state.
     */
    private fun getNextUnit(user: User, currentModuleState: ModuleState): Unit? {
        Timber.d("${"Current lesson id"}${currentModuleState.currentLessonId}")
        val lesson = user.currentCourseId ?: return null

        val currentLessonId = currentModuleState.currentLessonId
        val currentUnitId = currentModuleState.currentUnitId

        val unit = courseRepository.getUnit(lesson, currentUnitId)

        if (unit == null) {
            Timber.d("Unit Null, unitId : $currentUnitId, CourseId : $lesson")
            return null
        } else {
            Timber.d("$unit , UnitId : ")
        }

        // Outside the unit test only the current lesson (or the first one) is kept
        return if (currentLessonId == "UNIT_TEST") {
            unit
        } else {
            unit.copy(
                lessons = listOf(
                    unit.lessons.firstOrNull {
                        it.id == currentLessonId
                    } ?: unit.lessons.first()
                )
            )
        }
    }

    override fun execute(parameters: kotlin.Unit): Param? {
        val userSummary = preferenceRepository.getUserSummary()

        val userId = preferenceRepository.getCurrentUserId() ?: return null
        val user = userRepository.getUser(userId) ?: return null

        val courseId = preferenceRepository.getCurrentCourseId() ?: return null
        // A null summary or a missing language returns null, although the languages are only
        // needed for the offer lookup.
        val sourceLanguage = userSummary?.sourceLanguage ?: return null
        val targetLanguage = userSummary.targetLanguage ?: return null

        val nextSessionType = userProgress.getNextSessionType(user, courseId)
        Timber.d("Next Session Type : $nextSessionType")
        if (nextSessionType == null) {
            return null
        }

        // Practice and any other unlisted session types map to no module, so nextUnit stays null
        // for them; a module type with no stored state and no course module also gives null.
        val unit = when (nextSessionType) {
            QuizSessionType.GRAMMAR_LESSON, QuizSessionType.GRAMMAR_UNIT_TEST -> {
                ModuleType.GRAMMAR
            }

            QuizSessionType.CONVERSATION_LESSON -> {
                ModuleType.CONVERSATION
            }

            else -> {
                null
            }
        }?.let { moduleType ->
            var currentModuleState = userRepository.getModuleState(userId, courseId, moduleType)
            if (currentModuleState == null) {
                val module = courseRepository.getModule(courseId, moduleType)
                // The fresh state is only used when none is stored, and it is not saved back here.
                module?.let { userProgress.getNewModuleState(module) }?.also { currentModuleState = it }
            }
            currentModuleState?.let {
                getNextUnit(user, it)
            }
        }

        // This is the base reward by session type: conversation lessons pay the same as grammar
        // lessons, and unlisted types earn 0.
        val winningCoins = when (nextSessionType) {
            QuizSessionType.GRAMMAR_LESSON -> awardsRepository.getCoinsForLessonComplete()
            QuizSessionType.GRAMMAR_UNIT_TEST -> awardsRepository.getCoinsForUnitComplete()
            QuizSessionType.PRACTICE -> awardsRepository.getCoinsForPracticeComplete()
            QuizSessionType.CONVERSATION_LESSON -> awardsRepository.getCoinsForLessonComplete()
            else -> 0
        }

        // A null offer list is treated as empty, which leaves the multiplier at 1.
        val availableOffers =
            awardsRepository.getAvailableOffers(
                userId,
                courseId,
                sourceLanguage,
                targetLanguage
            ) ?: emptyList()

        // The last bonus offer decides the multiplier, never below 1
        val multipler =
            availableOffers.lastOrNull {
                it.offerType == OfferType.BONUS
            }.let {
                it?.multiplier ?: 1
            }.let {
                // Example: bonus offers with multipliers 2 then 3 give 3, while a last bonus of 0
                // or -1, or no bonus at all, gives 1.
                if (it < 1) 1
                else it
            }

        // coinsToWin is the base times the multiplier; a lesson reward of 10 with a multiplier of
        // 2 yields 20.
        return Param(
            quizSessionType = nextSessionType,
            coinsToWin = winningCoins * multipler,
            nextUnit = unit
        )
    }

    /**
     * This is the result of execute: the session to start, its scaled reward and the trimmed unit,
     * which is null for sessions without a module.
     */
    data class Param(
        val quizSessionType: QuizSessionType,
        val coinsToWin: Int,
        val nextUnit: Unit?
    )
}
