/*
 * Subtracts the given amount from the current user's coin balance and saves the user. It returns
 * the amount on success and -1 on any failure.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.UserRepository

import javax.inject.Inject

class DeductAndUpdateCoins @Inject constructor(
    val preferenceRepository: PreferenceRepository,
    val userRepository: UserRepository
) : UseCase<Int, Int?>() {
    override fun execute(parameters: Int): Int? {
        val userId = preferenceRepository.getCurrentUserId() ?: return -1
        val user = userRepository.getUser(userId) ?: return -1
        val updatedUser =
            userRepository.updateUser(user.copy(coins = user.coins - parameters))
        if (updatedUser != null) {
            // After a successful save, the user is fetched again with the second argument set to
            // true.
            preferenceRepository.getCurrentUserId()?.let {
                userRepository.getUser(it, true)
            }
        }
        return if (updatedUser != null) parameters else -1
    }

}
