/*
 * Marks the diagnostic test as finished for the current course without it being taken, by adding
 * the course id to the user's finishedDtForCourses and saving the user. It returns false when the
 * course id, user id or user is missing, or when updateUser returns null.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.UserRepository
import javax.inject.Inject

class SkipDiagnosticTest @Inject constructor(
    val preferenceRepository: PreferenceRepository,
    val userRepository: UserRepository
) : UseCase<Unit, Boolean>() {

    override fun execute(parameters: Unit): Boolean {

        val courseId = preferenceRepository.getCurrentCourseId() ?: return false
        val userId = preferenceRepository.getCurrentUserId() ?: return false
        val user = userRepository.getUser(userId) ?: return false

        val finishedDtForCourses = user.finishedDtForCourses?.toMutableList() ?: mutableListOf()
        // The contains check keeps the list free of duplicates: skipping again leaves [c1] as
        // [c1].
        if (!finishedDtForCourses.contains(courseId))
            finishedDtForCourses.add(courseId)

        return userRepository.updateUser(
            user = user.copy(
                finishedDtForCourses = finishedDtForCourses
            )
        ) != null
    }
}
