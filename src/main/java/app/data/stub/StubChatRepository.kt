package app.data.stub

import app.data.source.ChatRepository2
import app.rhythm.model.ChatItem as ChatItem2
import com.talveren.app.domain.entities.chat.ChatItemEntity

/**
 * Every method throws NotImplementedError, so any call fails at runtime.
 */
class StubChatRepository : ChatRepository2 {

    override fun getChatItems(
        userId: String,
        courseId: String,
        skip: Int
    ): ChatItemEntity {
        TODO("not implemented")
    }

    override fun postChatData(chatItems: ArrayList<ChatItem2>): Boolean {
        TODO("not implemented")
    }
}
