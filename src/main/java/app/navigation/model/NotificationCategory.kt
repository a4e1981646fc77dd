package app.navigation.model

/**
 * Which notifications to fetch: the channel name and the page.
 */
data class NotificationCategory(
    val category: String,
    val pageIndex: Int
)
