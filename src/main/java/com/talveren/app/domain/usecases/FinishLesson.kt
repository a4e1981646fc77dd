/*
 * Delegates to UserProgress.finishLesson with the stored user, the current course id, the module
 * type and unit and lesson ids from Param, and Quiz.userAttempts, returning its Boolean.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.UserRepository
import com.talveren.app.domain.entities.controllers.Quiz
import com.talveren.app.domain.entities.controllers.UserProgress
import com.talveren.app.domain.entities.course.ModuleType
import javax.inject.Inject
import timber.log.Timber

/**
 * Finish Lesson
 *
 * Reads the current user and finishes the lesson for the current course.
 * Returns false when the user or the course is missing.
 */
class FinishLesson @Inject constructor(
    val preferenceRepository: PreferenceRepository,
    val userRepository: UserRepository,
    val userController: UserProgress,
) : UseCase<FinishLesson.Param, Boolean>() {

    override fun execute(parameters: Param): Boolean {
        Timber.d("Finish Lesson $parameters")

            // The user id is read before the course id, so a missing user id returns false without
            // reading the course. A missing course id after the user is found also returns false,
            // from inside the let.
            userRepository.getUser(preferenceRepository.getCurrentUserId() ?: return false)?.let {

                return userController.finishLesson(
                    it, preferenceRepository.getCurrentCourseId() ?: return false,
                    parameters.moduleType,
                    parameters.unitId,
                    parameters.lessonId,
                    Quiz.userAttempts
                )

            }



        // This is reached only when getUser returns null for the id.
        return false
    }

    /**
     * execute logs this first, and the data-class toString shows all three fields.
     */
    data class Param(
        val unitId: String,
        val lessonId: String,
        val moduleType: ModuleType
    )

}
