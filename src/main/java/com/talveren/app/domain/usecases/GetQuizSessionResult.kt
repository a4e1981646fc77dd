/*
 * Builds the end-of-quiz summary from the shared Quiz state. It counts questions, scores each
 * question by its first attempt, picks a coin award by session type and scales it by the current
 * bonus offer's multiplier. It also works out the session duration and two dialog flags. It has
 * side effects: execute bumps the pitch counter before reading it, and the course-finished check
 * writes to the user record.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.AwardsRepository
import com.talveren.app.domain.CourseRepository
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.UserRepository
import com.talveren.app.domain.entities.controllers.Quiz
import com.talveren.app.domain.entities.offer.OfferType
import com.talveren.app.domain.entities.quiz.QuizResult
import com.talveren.app.domain.entities.quiz.QuizSessionType
import timber.log.Timber
import javax.inject.Inject

class GetQuizSessionResult @Inject constructor(
        val awardsRepository: AwardsRepository,
        val preferenceRepository: PreferenceRepository,
        val courseRepository: CourseRepository,
        val userRepository: UserRepository
) : UseCase<Unit, QuizResult>() {

    private fun shouldShowCourseFinishedDialog(): Boolean {
        val currentUserId = preferenceRepository.getCurrentUserId() ?: return false
        val user = userRepository.getUser(currentUserId)?: return false
        val currentCourseId = preferenceRepository.getCurrentCourseId()?: return false
        if(user!!.courseFinishedForCourses != null && user!!.courseFinishedForCourses!!.contains(currentCourseId)) {return false}
        val currentCourse = courseRepository.getCourse(currentCourseId) ?: return false
        val moduleStates = currentCourse!!.modules ?: return false

        var isCourseFinished = true

        // The course counts as finished only when every module is finished
        for (module in moduleStates) {
            // A module with no stored state stops the whole check with false, so it is never
            // treated as finished.
            val userModelState = userRepository.getModuleState(currentUserId, currentCourseId, module.type) ?: return false
            // A module counts as done if either its unit marker or its level marker equals
            // "FINISHED".
            if (!(userModelState.currentUnitId == "FINISHED" || userModelState.currentLevelId == "FINISHED")) {
                isCourseFinished = false
                break
            }
        }

        if (isCourseFinished) {
            val newCoursesList = user.courseFinishedForCourses?.toMutableList() ?: mutableListOf()
            newCoursesList.add(currentCourseId)
            // True depends on updateUser returning non-null; otherwise the method falls through to
            // false.
            if (userRepository.updateUser(user.copy(courseFinishedForCourses = newCoursesList, showFinishedDialog = true)) != null) {
                return true
            }
        }
        return false

    }


 /**
  * The counter is incremented in execute before this runs, so the flag alternates: stored 0
  * becomes 1 and shows it, then 2 hides it.
  */
 private fun shouldShowInCallSessionPitching() : Boolean {
     val pitchingCounter = preferenceRepository.getSessionCallPitchCounter()
     Timber.d("Counter: $pitchingCounter")
     return pitchingCounter %2 != 0
 }

    override fun execute(parameters : Unit) : QuizResult {
        val userSummary = preferenceRepository.getUserSummary()
        val sourceLanguage = userSummary?.sourceLanguage ?: ""
        val targetLanguage = userSummary?.targetLanguage ?: ""
        preferenceRepository.setSessionCallPitchCounter(preferenceRepository.getSessionCallPitchCounter() + 1)
        Timber.d("Get Counter Value ${preferenceRepository.getSessionCallPitchCounter()}")
        val quizSessionType = Quiz.currentSession
        val hasPassedUnitTest = Quiz.hasPassedUnitTest
        val userAttempts = Quiz.userAttempts
        val totalQuestions = userAttempts.keys.size
        // Only the first attempt per question scores, and only if correct and not skipped;
        // wrong-then-right scores 0. An empty attempt list makes first() throw.
        val correctQuestions = userAttempts.values.map {
            it.first().let { attempt ->
                if (attempt.isCorrect && attempt.wasSkipped == false) 1 else 0
            }
        }.sum()
        // Both lesson kinds share the lesson-complete award; a null type or any unlisted type
        // earns 0 coins.
        val coinCount = when(quizSessionType) {
            null -> 0
            QuizSessionType.GRAMMAR_LESSON -> awardsRepository.getCoinsForLessonComplete()
            QuizSessionType.GRAMMAR_UNIT_TEST -> awardsRepository.getCoinsForUnitComplete()
            QuizSessionType.PRACTICE -> awardsRepository.getCoinsForPracticeComplete()
            QuizSessionType.CONVERSATION_LESSON -> awardsRepository.getCoinsForLessonComplete()
            else -> 0
        }

        val currentUserId = preferenceRepository.getCurrentUserId()
        val currentCourseId = preferenceRepository.getCurrentCourseId()
        // The last bonus offer decides the multiplier; it never drops below 1
        var multiplier = 1
        if (currentUserId != null && currentCourseId != null) {
            // Non-bonus offers are ignored, and a null offer list leaves the multiplier at 1.
            awardsRepository.getAvailableOffers(currentUserId, currentCourseId, sourceLanguage , targetLanguage)?.forEach {
                if (it.offerType == OfferType.BONUS) {
                    multiplier = it.multiplier ?: 1
                }
            }
            // Clamping keeps a zero or negative offer value from wiping out or negating the coins;
            // for example, 0 becomes 1.
            if (multiplier < 1) multiplier = 1
        }
        // A recorded duration wins; otherwise attempt times are summed with -1 markers counted as
        // 0, so 1200, -1 and 800 give 2000.
        val sessionDuration = if (Quiz.sessionDurationInMillis > 0) Quiz.sessionDurationInMillis.toInt() else {
            userAttempts.values.flatten().sumOf { if (it.attemptedInMillis != -1) it.attemptedInMillis else 0 }
        }
        Timber.d("Attempts : $userAttempts")
        Timber.d("SessionDUrationin Millis: $sessionDuration")
        // Coins are the base award times the multiplier, for example 10 × 2 = 20; a null session
        // type is reported as NONE.
        return QuizResult(coinCount * multiplier, correctQuestions, totalQuestions, quizSessionType ?: QuizSessionType.NONE, hasPassedUnitTest, sessionDuration, shouldShowCourseFinishedDialog(),multiplier = multiplier, showSessionCallPitching = shouldShowInCallSessionPitching())
    }

}
