/*
 * Switches the signed-in user to the course whose id is passed in. The user is loaded, course
 * progress is set up by the UserProgress controller, and the course's source language is then
 * saved as the locale setting.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.CourseRepository
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.UserRepository
import com.talveren.app.domain.entities.controllers.UserProgress
import com.talveren.app.domain.entities.user.User

import app.chat.toLocaleLang

import javax.inject.Inject

class ChangeUserCourse @Inject constructor(
        private val progressController: UserProgress,
        private val preferenceRepository: PreferenceRepository,
        private val userRepository: UserRepository,
        private val courseRepository: CourseRepository) : UseCase<String, User?>() {
    override fun execute(parameters: String): User? {
        val uid = preferenceRepository.getCurrentUserId() ?: return null

        val user = userRepository.getUser(uid) ?: return null

        // The !! makes an unknown course id throw a NullPointerException instead of returning
        // null.
        val course = courseRepository.getCourse(parameters)!!

        val updatedUser = progressController.initCourseProgress(user, course)

        // A null source language becomes an empty string before conversion.
        preferenceRepository.saveLocaleLang((course.sourceLanguage ?: "").toLocaleLang())

        return updatedUser
    }
}
