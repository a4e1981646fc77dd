/*
 * Sends the given input string to the chat repository's speech-to-text conversion, together with
 * the signed-in user's id, and returns the repository's response.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.RhythmChatRepository
import com.talveren.app.domain.entities.rhythmchat.SpeechRecognitionResponseEntity

import javax.inject.Inject

class ConvertSpeechToText @Inject constructor(
    val preferenceRepository: PreferenceRepository,
    val rhythmChatRepository: RhythmChatRepository
) : UseCase<String, SpeechRecognitionResponseEntity?>() {

    override fun execute(parameters: String): SpeechRecognitionResponseEntity? {
        // Without a current user id no request is made, and null is returned.
        val userId = preferenceRepository.getCurrentUserId() ?: return null
        return rhythmChatRepository.convertSpeechToText(parameters, userId)
    }

}
