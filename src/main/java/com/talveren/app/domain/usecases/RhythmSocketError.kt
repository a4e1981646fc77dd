/*
 * Returns the repository's onConnectError LiveData, so callers observe socket connection errors as
 * Boolean values. The Unit parameter is ignored.
 */
package com.talveren.app.domain.usecases

import androidx.lifecycle.LiveData
import com.talveren.app.domain.RhythmChatRepository
import javax.inject.Inject

class RhythmSocketError @Inject constructor(
    val rhythmChatRepository: RhythmChatRepository
) : UseCase<Unit, LiveData<Boolean>>() {

    override fun execute(parameters: Unit): LiveData<Boolean> {
        return rhythmChatRepository.onConnectError()
    }
}
