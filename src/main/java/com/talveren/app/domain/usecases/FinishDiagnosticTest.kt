/*
 * Marks the diagnostic test finished for the current user and course through UserProgress, using
 * the unit index stored on Quiz, then records the course id in the user's finishedDtForCourses. A
 * missing course or user id returns false before anything runs. Otherwise the UserProgress result
 * is returned, even when no user record is found.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.UserRepository
import com.talveren.app.domain.entities.controllers.Quiz
import com.talveren.app.domain.entities.controllers.UserProgress
import javax.inject.Inject

class FinishDiagnosticTest @Inject constructor(
    val userController: UserProgress,
    val preferenceRepository: PreferenceRepository,
    val userRepository: UserRepository
) : UseCase<Unit, Boolean>() {
    override fun execute(parameters: Unit): Boolean {
        val courseId = preferenceRepository.getCurrentCourseId() ?: return false
        val userId = preferenceRepository.getCurrentUserId() ?: return false
        val flag = userController.finishDiagnosticTest(userId, courseId, Quiz.selectedUnitIndex)
        val user = userRepository.getUser(userId)
        if (user != null) {
            // A null list starts empty. The contains check keeps each course id at most once, yet
            // the user is still saved when the id was already there.
            val list = (if(user.finishedDtForCourses!=null) user.finishedDtForCourses.toMutableList()
            else mutableListOf())
            if(!list.contains(courseId)){
                list.add(courseId)
            }
            userRepository.updateUser(
                user.copy(
                    finishedDtForCourses = list
                )
            )
        }
        return flag
    }
}
