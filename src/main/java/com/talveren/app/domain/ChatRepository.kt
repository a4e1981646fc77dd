package com.talveren.app.domain

import com.talveren.app.domain.entities.chat.ChatItemEntity
import app.rhythm.model.ChatItem as ChatItem2

interface ChatRepository {
    /**
     * Chat is paged by pageIndex, and each call returns a single ChatItemEntity.
     */
    fun getChatItems (userId: String, courseId: String, pageIndex:Int): ChatItemEntity?
    fun postChatData(chatRequest: ArrayList<ChatItem2>): Boolean

}
