/*
 * Saves a full user record and reports success as true whenever the repository returns a non-null
 * user.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.UserRepository
import com.talveren.app.domain.entities.user.User
import javax.inject.Inject

class UpdateUser @Inject constructor(val userRepository: UserRepository) : UseCase<User, Boolean>() {

    override fun execute(parameters: User): Boolean = userRepository.updateUser(parameters) != null
}
