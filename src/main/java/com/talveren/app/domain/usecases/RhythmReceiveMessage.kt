package com.talveren.app.domain.usecases

import androidx.lifecycle.LiveData
import app.rhythm.model.User as User2
import com.talveren.app.domain.RhythmChatRepository
import com.talveren.app.domain.entities.rhythmchat.RhythmChatEntity
import javax.inject.Inject

class RhythmReceiveMessage @Inject constructor(
    val rhythmChatRepository: RhythmChatRepository
) : UseCase<User2, LiveData<RhythmChatEntity>>() {

    /**
     * Delegates straight to the repository. The returned LiveData is what callers observe for this
     * user.
     */
    override fun execute(parameters: User2): LiveData<RhythmChatEntity> {
        return rhythmChatRepository.onMessageReceived(parameters)
    }
}
