/*
 * Opens the chat socket through SocketManager.connect with the saved user's name, or "User" when
 * no summary is stored, plus the caller's string.
 */
package com.talveren.app.domain.usecases

import app.data.repository.SocketManager
import com.talveren.app.domain.PreferenceRepository
import javax.inject.Inject

class RhythmInitSocket @Inject constructor(
    val preferenceRepository: PreferenceRepository
) : UseCase<String, Unit>() {

    override fun execute(parameters: String) {

        val userSummary = preferenceRepository.getUserSummary()
        SocketManager.connect(
            userSummary?.userName ?: "User", parameters
        )

    }
}
