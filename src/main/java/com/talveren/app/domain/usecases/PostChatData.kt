package com.talveren.app.domain.usecases

import com.talveren.app.domain.ChatRepository

import app.rhythm.model.ChatItem as ChatItem2

import javax.inject.Inject
import timber.log.Timber

class PostChatData @Inject constructor(val chatRepository: ChatRepository) :
    UseCase<ArrayList<ChatItem2>, Boolean>() {
    override fun execute(parameters: ArrayList<ChatItem2>): Boolean {

        Timber.d("Use case Size : " + parameters.size)
        // The Boolean is the repository's own result; the list is neither filtered nor retried
        // here.
        return chatRepository.postChatData(parameters)
    }
}
