/*
 * Sets a course for the current user. It looks up the saved user id and then the user, and asks
 * UserProgress.initCourseProgress for the updated user. It then saves a locale language derived
 * from the course's source language. A missing id or user returns null before anything changes.
 */
package com.talveren.app.domain.usecases

import app.core.common.util.toLocaleLanguage
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.UserRepository
import com.talveren.app.domain.entities.controllers.UserProgress
import com.talveren.app.domain.entities.course.Course
import com.talveren.app.domain.entities.user.User
import javax.inject.Inject

class SetUserCourse @Inject constructor(
    private val progressController: UserProgress,
    private val preferenceRepository: PreferenceRepository,
    private val userRepository: UserRepository
) : UseCase<Course, User?>() {

    override fun execute(parameters: Course): User? {
        val userId = preferenceRepository.getCurrentUserId() ?: return null
        val user = userRepository.getUser(userId) ?: return null

        val newUser = progressController.initCourseProgress(user, parameters)

        // The locale is saved whatever initCourseProgress returned, and an empty string goes to
        // toLocaleLanguage when sourceLanguage is null.
        preferenceRepository.saveLocaleLang(
            toLocaleLanguage(parameters.sourceLanguage ?: "")
        )

        return newUser
    }
}
