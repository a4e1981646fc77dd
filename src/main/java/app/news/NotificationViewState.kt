/*
 * Screen flags for the general notification list, all off by default; NotificationViewModel
 * changes them through copy.
 */
package app.news

import app.core.Event

data class NotificationViewState(
    val showLoading: Boolean = false,
    val showEmptyLayout: Boolean = false,
    val showNotificationHistoryLoading: Boolean = false,
    val showError: Boolean = false,
    val showNotificationError: Event<Boolean>? = null,
    val nextSessionEvent: Event<Unit>? = null
)
