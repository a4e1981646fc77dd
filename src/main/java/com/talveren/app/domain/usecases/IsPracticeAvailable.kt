/*
 * Decides whether practice is available for the signed-in user's current course. It loads the user
 * and passes that user, together with the course id, to UserProgress.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.UserRepository
import com.talveren.app.domain.entities.controllers.UserProgress
import javax.inject.Inject

class IsPracticeAvailable @Inject constructor(
    val userProgress: UserProgress,
    val preferenceRepository: PreferenceRepository,
    val userRepository: UserRepository,
) :
    UseCase<Unit, Boolean>() {
    override fun execute(parameters: Unit): Boolean {
        // A missing course id, user id or user record each gives false before UserProgress is
        // consulted.
        val currentCourseId = preferenceRepository.getCurrentCourseId() ?: return false
        val currentUserId = preferenceRepository.getCurrentUserId() ?: return false
        val user = userRepository.getUser(currentUserId) ?: return false
        return userProgress.isPracticeAvailable(user, currentCourseId)
    }
}
