/*
 * Prepares a practice test for the current user and course, resolving both ids from preferences
 * and loading the user record first.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.UserRepository
import com.talveren.app.domain.entities.controllers.Quiz
import javax.inject.Inject

class StartPracticeTest @Inject constructor(val quiz: Quiz,
                                            val preferenceRepository: PreferenceRepository,
                                            val userRepository: UserRepository) : UseCase<Unit, Boolean>() {
    override fun execute(parameters: Unit): Boolean {
        // Any missing course id, user id or stored user ends the run with false before the quiz is
        // touched.
        val courseId = preferenceRepository.getCurrentCourseId() ?: return false
        val userId = preferenceRepository.getCurrentUserId() ?: return false
        val user = userRepository.getUser(userId) ?: return false

        return quiz.preparePracticeTest(user, courseId)
    }
}
