/*
 * Returns the current user's modules for the current course through the user progress object, with
 * both ids taken from preferences.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.entities.controllers.UserProgress
import com.talveren.app.domain.entities.course.Module
import javax.inject.Inject

class GetModulesForUser @Inject constructor(
    private val userProgress: UserProgress,
    private val preferenceRepository: PreferenceRepository
) :
    UseCase<Unit, List<Module>?>() {
    override fun execute(parameters: Unit): List<Module>? {
        val userId = preferenceRepository.getCurrentUserId();

        return if (userId != null) {
            val courseId = preferenceRepository.getCurrentCourseId()

            // let runs only for a non-null course id; otherwise the whole expression, and so the
            // result, is null.
            courseId?.let {
                userProgress.getModulesForUser(userId, it);
            }
        } else {
            null
        }

    }
}
