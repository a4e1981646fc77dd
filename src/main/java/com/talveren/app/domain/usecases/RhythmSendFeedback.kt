/*
 * Passes a RhythmFeedback unchanged to the repository's saveFeedbackToFirebase. Nothing is
 * returned, so the save's outcome stays inside the repository.
 */
package com.talveren.app.domain.usecases

import app.rhythm.model.RhythmFeedback
import com.talveren.app.domain.RhythmChatRepository
import javax.inject.Inject

class RhythmSendFeedback @Inject constructor(
    val rhythmChatRepository: RhythmChatRepository
) : UseCase<RhythmFeedback, Unit>() {

    override fun execute(parameters: RhythmFeedback) {
        rhythmChatRepository.saveFeedbackToFirebase(parameters)
    }
}
