/*
 * Adds a given number of coins to the signed-in user's stored balance by copying and rewriting the
 * user record, and returns the amount added or -1.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.UserRepository

import javax.inject.Inject

class AddAndUpdateCoins @Inject constructor(
    val preferenceRepository: PreferenceRepository,
    val userRepository: UserRepository
) : UseCase<Int, Int>() {

    override fun execute(parameters: Int): Int {
        return preferenceRepository.getCurrentUserId()?.let { userId ->
            userRepository.getUser(userId = userId)?.let { user ->
                userRepository.updateUser(
                    user.copy(
                        coins = user.coins + parameters
                    )
                )?.let {
                    // Non-local return out of execute, reached only when updateUser yields a user;
                    // otherwise the null chain falls through to -1.
                    return parameters
                }
            }
        } ?: -1
    }
}
