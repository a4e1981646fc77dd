package com.talveren.app.domain.usecases

import com.talveren.app.domain.ChatRepository
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.entities.chat.ChatItemEntity
import app.rhythm.model.ChatItem as ChatItem2
import javax.inject.Inject

class GetChatItem @Inject constructor(private val chatRepository: ChatRepository,
                                      private val preferenceRepository: PreferenceRepository)
    : UseCase<Int, ChatItemEntity?>() {

    /**
     * Newest first by timeStamp. A null list stays null and is not turned into an empty list.
     */
    private fun sortChatList(docList: List<ChatItem2>?): List<ChatItem2>?{
        return if(docList!=null){
            docList.sortedByDescending { it.timeStamp }
        }else{
            null
        }
    }

    /**
     * parameters is the chat category. Returns null when the user, the course or the response is
     * missing.
     */
    override fun execute(parameters: Int): ChatItemEntity? {

        val userId = preferenceRepository.getCurrentUserId()
        if(userId!=null) {
            val currentCourseId = preferenceRepository.getCurrentCourseId()
            if(currentCourseId!=null) {
                val chatCategory = parameters
                val chatResponse = chatRepository.getChatItems(userId, currentCourseId, chatCategory)

                return if(chatResponse!=null) {
                    // Only docs are replaced; other response fields stay as fetched.
                    chatResponse.copy(docs = sortChatList(chatResponse.docs))
                }else{
                    null
                }
            }
        }
        return null

    }
}
