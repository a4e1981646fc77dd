/*
 * One page of notifications: nullable paging counters plus that page's NotificationUser entries.
 */
package com.talveren.app.domain.entities.notifications

data class NotificationItemEntity(
    val total: Int?,
    val limit: Int?,
    val page : Int?,
    val pages : Int?,
    val docs : List<NotificationUser>?
)
