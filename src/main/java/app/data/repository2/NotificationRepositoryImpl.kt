/*
 * Fetches paged notifications and posts notification data by forwarding each call unchanged to the
 * remote data source.
 */
package app.data.repository2

import app.data.source.NotificationDataSource
import com.talveren.app.domain.NotificationRepository
import com.talveren.app.domain.entities.notifications.NotificationItemEntity
import com.talveren.app.domain.entities.notifications.NotificationUser

class NotificationRepositoryImpl(
    private val localDataSource: NotificationDataSource,
    private val remoteDataSource: NotificationDataSource,
) :

    NotificationRepository {
    /**
     * Category and page go straight to the remote source, with no range check on the page here.
     */
    override fun getNotification(
        userId: String,
        courseId: String,
        catagory: String,
        page: Int
    ): NotificationItemEntity = remoteDataSource.getNotifications(
        userId,
        courseId,
        catagory,
        page
    )

    /**
     * Returns the remote source's success flag as is.
     */
    override fun postNotificationData(notifiationRequest: List<NotificationUser>): Boolean =
        remoteDataSource.postNotificationData(notifiationRequest)

}
