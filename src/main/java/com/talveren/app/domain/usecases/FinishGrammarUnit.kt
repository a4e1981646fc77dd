/*
 * Reads the course id, user id and stored user in that order, returning false at the first one
 * missing. It then delegates to UserProgress.finishGrammarUnit with the String parameter and
 * Quiz.userAttempts, whose Boolean becomes the result.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.UserRepository
import com.talveren.app.domain.entities.controllers.Quiz
import com.talveren.app.domain.entities.controllers.UserProgress
import javax.inject.Inject

/**
 * This usecase finishes a grammar unit for the current user.
 *
 */
class FinishGrammarUnit @Inject constructor(
    val userController: UserProgress,
    val preferenceRepository: PreferenceRepository,
    val userRepository: UserRepository,
) : UseCase<String, Boolean>() {
    override fun execute(parameters: String): Boolean {

        val
        currentCourseId = preferenceRepository.getCurrentCourseId() ?: return false

        val userId = preferenceRepository.getCurrentUserId() ?: return false

        val currentUser = userRepository.getUser(userId) ?: return false

        // No checks are made on parameters here; its meaning and validation are left to
        // UserProgress.
        return userController.finishGrammarUnit(
            currentUser,
            currentCourseId,
            parameters,
            Quiz.userAttempts
        )
    }
}
