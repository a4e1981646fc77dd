/*
 * Reads the version number from the technographics repository and hands it to
 * UserRepository.updateApp. That call's GetUpdateEntity, or null, is returned unchanged.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.TechnographicsRepository
import com.talveren.app.domain.UserRepository
import com.talveren.app.domain.entities.user.GetUpdateEntity
import javax.inject.Inject

class FetchVersionNumber @Inject constructor(
    private val technographicsRepository: TechnographicsRepository,
    private val userRepository: UserRepository
) :UseCase<Unit,GetUpdateEntity?>(){

    override fun execute(parameters: Unit): GetUpdateEntity? {
        return userRepository.updateApp(technographicsRepository.getVersionNumber())
    }
}
