/*
 * Loads one page of notifications for the current user and course and returns it with its entries
 * ordered newest first. The category and page index come from the parameter and the ids come from
 * preferences. A missing id or a null response yields null.
 */
package com.talveren.app.domain.usecases

import app.navigation.model.NotificationCategory
import com.talveren.app.domain.NotificationRepository
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.entities.notifications.NotificationItemEntity
import com.talveren.app.domain.entities.notifications.NotificationUser
import javax.inject.Inject

class GetNotifications @Inject constructor(
    private val notificationRepository: NotificationRepository,
    private val preferenceRepository: PreferenceRepository
):UseCase<NotificationCategory ,NotificationItemEntity?>() {

    /**
     * Orders by timeStamp descending, so larger timestamps come first; a null list stays null.
     */
    private fun sortNotificationList(list: List<NotificationUser>?): List<NotificationUser>?{

        return list?.sortedByDescending {
            it.timeStamp
        }
    }

    override fun execute(parameters: NotificationCategory): NotificationItemEntity? {
        var result: NotificationItemEntity? = null
        val currentUserId = preferenceRepository.getCurrentUserId()

        if(currentUserId!=null) {
            val currentCourseId = preferenceRepository.getCurrentCourseId()

            if(currentCourseId != null) {
                val response = notificationRepository.getNotification(currentUserId, currentCourseId, parameters.category, parameters.pageIndex)

                if (response != null) {
                    val sortedDocs = sortNotificationList(response.docs)
                    // copy keeps every other field of the response and replaces only the docs
                    // list.
                    result = response.copy(docs = sortedDocs)
                }
            }
        }
        return result
    }
}
