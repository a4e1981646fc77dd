/*
 * Forwards the given string unchanged to the repository's userInterrupted call and returns
 * nothing.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.RhythmChatRepository
import javax.inject.Inject

class RhythmUserInterrupted @Inject constructor(
    val rhythmChatRepository: RhythmChatRepository
) : UseCase<String, Unit>() {

    override fun execute(parameters: String) {
        rhythmChatRepository.userInterrupted(parameters)
    }
}
