/*
 * Returns the module of the requested type for the current user and course by delegating to the
 * user progress object, with both ids read from preferences; null when either id is missing.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.entities.controllers.UserProgress
import com.talveren.app.domain.entities.course.ModuleType
import com.talveren.app.domain.entities.course.Module
import javax.inject.Inject

class GetModule @Inject constructor(
    private val preferenceRepository: PreferenceRepository,
    private val userProgress: UserProgress
): UseCase<ModuleType, Module?>() {
    override fun execute(parameters: ModuleType): Module? {
        val userId = preferenceRepository.getCurrentUserId()

        return if(userId!=null){
            // The course id is read only after a user id is found, and it comes from preferences,
            // not from the user record.
            val courseId = preferenceRepository.getCurrentCourseId()

            if(courseId !=null) {
                userProgress.getModuleForUser(userId, courseId, parameters)
            } else {
                null
            }
        } else {
            null
        }
    }
}
