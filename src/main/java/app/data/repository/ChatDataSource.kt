/*
 * Fetches a page of chat items for a user and course, and posts a batch of chat items, through the
 * injected Api with blocking Retrofit calls. Both methods run the same bounded retry loop and then
 * judge only the last response. A 2xx reply with a non-null data field counts as success, and any
 * other outcome becomes null or false. Since execute() and the retry sleeps both block, these
 * methods belong off the Android main thread.
 */
package app.data.repository

import android.util.Log
import app.data.source.ChatRepository2
import app.data.mapper.EntityMapper
import kotlin.random.Random
import app.rhythm.model.ChatItem2
import com.talveren.app.data.remote.Api
import com.talveren.app.data.remote.responses.ChatItem
import com.talveren.app.data.remote.responses.ChatRequest
import com.talveren.app.data.remote.responses.GetChatItemResponse
import com.talveren.app.data.remote.responses.NetworkResponse
import com.talveren.app.domain.entities.chat.ChatItemEntity
import retrofit2.Response
import timber.log.Timber
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject

class ChatDataSource @Inject constructor(val api : Api, val mapper: EntityMapper): ChatRepository2 {

    override fun getChatItems(userId: String, courseId : String, page:Int): ChatItemEntity? {
        Log.d(TAG, "getTransactionDetails start")
        val apiCall = api.getChat(userId,courseId,page)

        // Server errors (500..504) are retried after a randomised delay, at most three attempts
        val counter = AtomicInteger()
        var response: Response<NetworkResponse<GetChatItemResponse>>
        var flag: Boolean
        do {
            val attempt = counter.incrementAndGet()
            // A Retrofit Call can be executed only once, so each attempt runs a fresh clone of the
            // same call; an IOException from execute() is not caught here and reaches the caller.
            response = apiCall.clone().execute()!!
            val returnCode = response.code()
            flag = if (returnCode in 500..504) {
                try {
                    // attempt xor 2 turns attempts 1, 2 and 3 into 3, 0 and 1, so the waits are
                    // 300 to 10200 ms, 0 to 9900 ms and 100 to 10000 ms; the third wait still
                    // happens before the loop ends.
                    Thread.sleep((((attempt xor 2) + Random.nextInt(100)) * 100).toLong())
                    true
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    // An interrupt stops the retries at once, and the last 5xx response falls
                    // through to the checks below.
                    false
                }
            } else false
        } while (flag && attempt < 3)

        try {
            if (response.isSuccessful) {
                val data = response.body()?.data
                if (data != null) {
                    Log.d(TAG, "getTransactionDetails start")

                    return mapper.toChatItemEntity(data)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    override fun postChatData(chatItems: ArrayList<ChatItem2>): Boolean {
        Timber.d("ChatItems Size : " + chatItems.size)
        Log.d(TAG, "postTransactionDetails start")
        // The items are mapped into one ChatRequest before the loop, so every retry resends the
        // same body.
        val apiCall = api.postChatData(ChatRequest(mapper.toRemoteChatItems(chatItems)))

        // Server errors (500..504) are retried after a randomised delay, at most three attempts
        val counter = AtomicInteger()
        var response: Response<NetworkResponse<List<ChatItem>>>
        var flag: Boolean
        do {
            val attempt = counter.incrementAndGet()
            response = apiCall.clone().execute()!!
            val returnCode = response.code()
            flag = if (returnCode in 500..504) {
                try {
                    Thread.sleep((((attempt xor 2) + Random.nextInt(100)) * 100).toLong())
                    true
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    false
                }
            } else false
        } while (flag && attempt < 3)

        try {
            if (response.isSuccessful && response.body()?.data != null) {
                Log.d(TAG, "postTransactionDetails start")
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    companion object {
        private const val TAG = "ChatDataSource"
    }
}
