/*
 * Adds coins to the signed-in user's stored balance by reading the user, copying it with the new
 * total and writing it back.
 */
package com.talveren.app.domain.usecases.internal

import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.UserRepository
import com.talveren.app.domain.usecases.UseCase

import javax.inject.Inject

class AddCoins @Inject constructor(
    val preferenceRepository: PreferenceRepository,
    val userRepository: UserRepository
) : UseCase<Int, Boolean>() {

    override fun execute(parameters: Int): Boolean {
        val currentUserId = preferenceRepository.getCurrentUserId()
        if (currentUserId != null) {
            val userEntity = userRepository.getUser(currentUserId)
            if (userEntity != null) {
                // A negative amount lowers the balance: 10 coins plus 5 gives 15, and 10 plus -3
                // gives 7.
                val newUser = userEntity.copy(coins = userEntity.coins + parameters)
                val updatedUser = userRepository.updateUser(newUser)
                // Success means the update returned a non-null user; a missing id or a missing
                // user gives false.
                return updatedUser != null
            }
        }
        return false
    }
}
