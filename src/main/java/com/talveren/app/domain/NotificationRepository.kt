package com.talveren.app.domain

import com.talveren.app.domain.entities.notifications.NotificationItemEntity
import com.talveren.app.domain.entities.notifications.NotificationUser

/**
 * The interface to all notification related data from the backend..
 */
interface NotificationRepository {
    /**
     * Named-argument callers must use the spelling catagory, because it is part of the signature.
     */
    fun getNotification (userId: String, courseId: String,catagory:String , pageIndex:Int): NotificationItemEntity
    fun postNotificationData(notificationRequest: List<NotificationUser>): Boolean
}
