/*
 * Hands a JSON chat message to the repository's sendMessage unchanged and unchecked, returning
 * nothing to the caller.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.RhythmChatRepository
import org.json.JSONObject
import javax.inject.Inject

class RhythmSendChatMsg @Inject constructor(
    val rhythmChatRepository: RhythmChatRepository
) : UseCase<JSONObject, Unit>() {

    override fun execute(parameters: JSONObject) {
        rhythmChatRepository.sendMessage(parameters)
    }
}
