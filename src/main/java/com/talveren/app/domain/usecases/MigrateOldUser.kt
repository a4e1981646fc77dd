/*
 * Turns an old user record into a new user through the user repository, mapping its fields and
 * defaulting missing ad-free and rated flags to false. When the old record names a language pair,
 * the matching course is found and course progress is started for the new user. On success the
 * source language is saved as the locale language and the updated user is returned. Otherwise the
 * created user is returned as is, and null only when creation fails.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.CourseRepository
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.UserRepository
import com.talveren.app.domain.entities.OldUser
import com.talveren.app.domain.entities.controllers.UserProgress
import com.talveren.app.domain.entities.user.User

import app.chat.toLocaleLang

import javax.inject.Inject

class MigrateOldUser @Inject constructor(
    val userRepository: UserRepository,
    val preferenceRepository: PreferenceRepository,
    val courseRepository: CourseRepository,
    val progressController: UserProgress
) : UseCase<OldUser, User?>() {

    override fun execute(parameters: OldUser): User? {
        val user = userRepository.createUser(
            User(
                name = parameters.name,
                email = parameters.emailId,
                phone = parameters.phoneNumber,
                facebookId = parameters.facebookId,
                googleId = parameters.googleId,
                imageUrl = parameters.profilePic,
                isAdFree = parameters.isAdFree ?: false,
                hasRated = parameters.hasRated ?: false, contactDetails = null, isBlocked = null
            )
        ) ?: return null

        // the old language pair id has the form "<source>2<target>"
        parameters.currentCourseLangPairId?.let {
            if (it.contains("2", true)) {
                // Splits at the first "2", so "hindi2english" gives source "hindi" and target
                // "english".
                val index = it.indexOf("2")
                val sourceLanguage = it.substring(0, index)
                val targetLanguage = it.substring(index + 1)

                // Needs an exact match on both languages; no match leaves the plain user.
                courseRepository.getCourses()?.firstOrNull { course ->
                    course.sourceLanguage == sourceLanguage &&
                            course.targetLanguage == targetLanguage
                }?.let { course ->
                    progressController.initCourseProgress(user, course)?.let { newUser ->
                        preferenceRepository.saveLocaleLang(sourceLanguage.toLocaleLang())
                        return newUser
                    }
                }
            }
        }
        return user
    }
}
