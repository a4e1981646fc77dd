package app.events

import androidx.core.app.NotificationCompat

/**
 * builder is shared, not copied, so a receiver can still change the notification.
 */
data class NotificationBuildEvent(val builder: NotificationCompat.Builder, val postId: String, val notificationId: Int)
