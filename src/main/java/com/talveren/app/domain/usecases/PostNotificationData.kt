/*
 * Forwards a list of notification users to the notification repository and returns its Boolean
 * result unchanged, null included, logging only the list size.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.NotificationRepository
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.entities.notifications.NotificationUser
import timber.log.Timber
import javax.inject.Inject

class PostNotificationData  @Inject constructor(
    private val notificationRepository: NotificationRepository,
    private val preferenceRepository: PreferenceRepository
) :
    UseCase<List<NotificationUser>, Boolean?>() {

    override fun execute(parameters: List<NotificationUser>): Boolean? {
        Timber.d("Use case Size : ${parameters.size}")
        return notificationRepository.postNotificationData(
            parameters )
    }
}
