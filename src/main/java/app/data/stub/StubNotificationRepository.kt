package app.data.stub

import app.data.source.NotificationDataSource
import com.talveren.app.domain.entities.notifications.NotificationItemEntity
import com.talveren.app.domain.entities.notifications.NotificationUser

class StubNotificationRepository : NotificationDataSource {

    /**
     * count and catagory are never checked, so even a zero count or an empty category ends in the
     * same exception.
     */
    override fun getNotifications(
        userId: String,
        courseId: String,
        catagory: String,
        count: Int
    ): NotificationItemEntity {
        TODO("not implemented")
    }

    override fun postNotificationData(notificationItem: List<NotificationUser>): Boolean {
        TODO("not implemented")
    }
}
