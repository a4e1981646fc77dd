/*
 * Holds a single notification; only deepLink can be reassigned, and timeStamp defaults to the
 * construction time in milliseconds.
 */
package com.talveren.app.domain.entities.notifications

data class NotificationUser(
    var deepLink: String?,
    val id: String?,
    val courseId: String?,
    val category: String?,
    val messageBody: String?,
    val imageUrl: String?,
    val title: String?,
    val timeStamp: Long = System.currentTimeMillis()
)
