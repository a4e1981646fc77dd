/*
 * Declares user data access: reading, observing, creating and updating users, plus per-course
 * progress such as activities, module state, the practice queue and question attempts. Progress
 * writes return a Boolean, while progress reads return nullable values. Picture upload returns a
 * String, and app update and old-user lookups are declared here too.
 */
package com.talveren.app.domain

import androidx.lifecycle.LiveData
import com.talveren.app.domain.entities.OldUser
import com.talveren.app.domain.entities.course.ModuleType
import com.talveren.app.domain.entities.user.CourseActivity
import com.talveren.app.domain.entities.user.GetUpdateEntity
import com.talveren.app.domain.entities.user.ModuleState
import com.talveren.app.domain.entities.user.PracticeItem
import com.talveren.app.domain.entities.user.QuestionAttempt
import com.talveren.app.domain.entities.user.User

interface UserRepository {

  fun observeUser(userId: String): LiveData<User?>

  /**
   * invalidateCache defaults to false, so a call with only the user id does not ask for cache
   * invalidation.
   */
  fun getUser(userId: String, invalidateCache: Boolean = false): User?

  fun updateUser(user: User): User?
  fun createUser(user: User): User?

  fun getUserProfile(userId: String): User?

  fun addActivity(userId: String, courseId: String, courseFinished: Boolean, activity: CourseActivity): Boolean

  fun updateModuleState(userId: String, courseId: String, moduleType: ModuleType, moduleState: ModuleState): Boolean

  fun getPracticeQueue(userId: String, courseId: String): List<PracticeItem>?

  fun updatePracticeQueue(userId: String, courseId: String, practiceQueue: List<PracticeItem>): Boolean

  fun getModuleState(userId: String, courseId: String, moduleType: ModuleType): ModuleState?

  fun addQuestionAttempts(userId: String, courseId: String, attempts: List<QuestionAttempt>): Boolean

  fun getQuestionAttempts(userId: String, courseId: String): List<QuestionAttempt>?

  fun getActivityList(userId: String, courseId: String): List<CourseActivity>?


  fun uploadProfilePicture(userId: String, path: String): String?
    fun updateApp(version: Int):GetUpdateEntity?
    fun getOldUser():OldUser?
}
