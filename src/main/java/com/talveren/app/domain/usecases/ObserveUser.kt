/*
 * Gives a LiveData stream of the current user from the user repository, keyed by the user id held
 * in preferences; it returns null instead of a stream when no current user id is stored.
 */
package com.talveren.app.domain.usecases

import androidx.lifecycle.LiveData

import com.talveren.app.domain.CourseRepository
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.UserRepository
import com.talveren.app.domain.entities.user.User

import javax.inject.Inject

class ObserveUser @Inject constructor(
    val userRepository: UserRepository,
    val courseRepository: CourseRepository,
    val preferenceRepository: PreferenceRepository
) : UseCase<Unit, LiveData<User?>?>() {

    override fun execute(parameters: Unit): LiveData<User?>? {
        val userId = preferenceRepository.getCurrentUserId() ?: return null
        return userRepository.observeUser(userId)
    }
}
