/*
 * Finishes the practice test for the current user and course through
 * UserProgress.finishPracticeTest, passing Quiz.userAttempts, and returns its Boolean.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.UserRepository
import com.talveren.app.domain.entities.controllers.Quiz
import com.talveren.app.domain.entities.controllers.UserProgress
import javax.inject.Inject

class FinishPracticeTest @Inject constructor(
    val userController: UserProgress,
    val preferenceRepository: PreferenceRepository,
    val userRepository: UserRepository
) : UseCase<Unit, Boolean>() {
    override fun execute(parameters: Unit): Boolean {
        val currentCourseId = preferenceRepository.getCurrentCourseId() ?: return false

        // Here the course id is read before the user id, the reverse of FinishLesson. False comes
        // back if either id is missing or getUser returns null.
        userRepository.getUser(preferenceRepository.getCurrentUserId() ?: return false)
            ?.let {
                return userController.finishPracticeTest(
                    it,
                    currentCourseId,
                    Quiz.userAttempts
                )
            }
        return false
    }
}
