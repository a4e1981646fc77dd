/*
 * Loads a page of notifications for a user and course, and posts a batch of per-user notification
 * items, through the injected Api. Both methods run a blocking Retrofit call in the same retry
 * loop, which repeats only on HTTP 500–504, then turn the last response into a result: the mapped
 * entity or null for the fetch, and true or false for the post. EntityMapper converts the remote
 * response to a domain entity on the way in, and converts domain users to remote items on the way
 * out.
 */
package app.data.repository

import android.util.Log
import app.data.mapper.EntityMapper
import app.data.source.NotificationDataSource
import com.talveren.app.data.remote.Api
import com.talveren.app.data.remote.responses.GetNotificationsResponse
import com.talveren.app.data.remote.responses.NetworkResponse
import com.talveren.app.data.remote.responses.NotificationItem
import com.talveren.app.data.remote.responses.NotificationRequest
import com.talveren.app.domain.entities.notifications.NotificationItemEntity
import com.talveren.app.domain.entities.notifications.NotificationUser
import java.util.Random
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Response

class NotificationRemoteDataSource @Inject constructor(
    private val api: Api,
    private val mapper: EntityMapper
) : NotificationDataSource {

    override fun getNotifications(
        userId: String,
        courseId: String, catagory: String,
        pageNumber : Int
    ): NotificationItemEntity? {
        Log.d("NotificationDataSource", "GetNotificationItem start")
        // catagory and pageNumber are passed to the Api unchanged.
        val call: Call<NetworkResponse<GetNotificationsResponse>> =
            api.getNotifications(userId, courseId, catagory,pageNumber)
        var attempt = 0
        var response: Response<NetworkResponse<GetNotificationsResponse>>
        // Retry after a delay while the server answers 500-504, at most three attempts
        do {
            // A Retrofit Call runs only once, so retries go through a clone and only the first
            // attempt uses the original.
            attempt++
            response = (if (attempt == 1) call else call.clone()).execute()!!
            val retry = if (response.code() in 500..504) {
                try {
                    // Attempt 1 waits (3 + r) * 100 ms and attempt 2 waits (0 + r) * 100 ms, with
                    // r in 0..99, so the second wait can be zero.
                    Thread.sleep((((attempt xor 2) + Random().nextInt(100)) * 100).toLong())
                    attempt < 3
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    false
                }
            } else {
                false
            }
        } while (retry)
        return try {
            // Any non-success code returns null, including a 5xx left after three attempts or
            // after an interrupt. A null body or null data also returns null.
            if (response.isSuccessful) {
                response.body()?.data?.let {
                    Log.d("NotificationDataSource", "GetNotificationItem complete")
                    mapper.toNotificationItemEntity(it)
                }
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun postNotificationData(notificationItem : List<NotificationUser>): Boolean {
        timber.log.Timber.d("notificationItems Size : ${notificationItem.size}")
        // An empty list still produces a request and a network call.
        val notificationRequest = NotificationRequest(mapper.toNotificationItems(notificationItem))
        val call: Call<NetworkResponse<List<NotificationItem>>> = api.postNotificationData(notificationRequest)
        var attempt = 0
        var response: Response<NetworkResponse<List<NotificationItem>>>
        // Retry after a delay while the server answers 500-504, at most three attempts
        do {
            attempt++
            response = (if (attempt == 1) call else call.clone()).execute()!!
            val retry = if (response.code() in 500..504) {
                try {
                    Thread.sleep((((attempt xor 2) + Random().nextInt(100)) * 100).toLong())
                    attempt < 3
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    false
                }
            } else {
                false
            }
        } while (retry)
        return try {
            if (response.isSuccessful) {
                // True needs both a success code and non-null data. An empty data list counts as
                // non-null and returns true, while a success with no data returns false.
                response.body()?.data?.let {
                    Log.d("NotificationDataSource", "postNotificationItem start")
                    return true
                }
            }
            false
        } catch (e: Exception) {
            // Exceptions thrown while reading the response are printed and reported as false. An
            // IOException from execute() is outside this try and reaches the caller.
            e.printStackTrace()
            false
        }
    }

}
