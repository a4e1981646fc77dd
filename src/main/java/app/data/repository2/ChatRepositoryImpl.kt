package app.data.repository2

import com.talveren.app.domain.ChatRepository
import com.talveren.app.domain.entities.chat.ChatItemEntity

import app.data.source.ChatRepository2
import app.rhythm.model.ChatItem as ChatItem2

import java.util.ArrayList

class ChatRepositoryImpl(
    private val localDataSource: ChatRepository2,
    private val remoteDataSource: ChatRepository2
) : ChatRepository {
    /**
     * Reads and posts both go to the remote source only, and its null or false result is returned
     * unchanged.
     */
    override fun getChatItems(userId: String, courseId: String, pageIndex: Int): ChatItemEntity? {
        return remoteDataSource.getChatItems(userId, courseId, pageIndex)
    }

    override fun postChatData(chatRequest: ArrayList<ChatItem2>): Boolean {
      return  remoteDataSource.postChatData(chatRequest)
    }
}
