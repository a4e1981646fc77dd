/*
 * Counts the current user's correct question attempts in the current course.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.UserRepository

import javax.inject.Inject

class FetchCorrectQuestionsAttempted @Inject constructor(
    private val userRepository: UserRepository,
    private val preferenceRepository: PreferenceRepository
) : UseCase<Unit, Int?>() {
    override fun execute(parameters: Unit): Int? {
        // A missing user id, course id or attempt list each give 0, the same result as having no
        // correct answers.
        val userId = preferenceRepository.getCurrentUserId() ?: return 0
        val courseId = preferenceRepository.getCurrentCourseId() ?: return 0

        val attempts = userRepository.getQuestionAttempts(userId, courseId) ?: return 0
        var correctAttempts = 0
        // For example, three attempts with two marked isCorrect yield 2.
        for (attempt in attempts) {
            if (attempt.isCorrect) {
                correctAttempts++
            }
        }
        return correctAttempts
    }

}
