/*
 * Reads a user's chat items for a course one page at a time, and posts a batch of ChatItem2 back,
 * answering with a boolean.
 */
package app.data.source;

import app.rhythm.model.ChatItem2;
import com.talveren.app.domain.entities.chat.ChatItemEntity;
import java.util.ArrayList;

/**
 * Data source of the chat lessons' conversation items, implemented by ChatDataSource and its stub.
 */
public interface ChatRepository2 {

    ChatItemEntity getChatItems(String userId, String courseId, int page);

    boolean postChatData(ArrayList<ChatItem2> chatItems);
}
