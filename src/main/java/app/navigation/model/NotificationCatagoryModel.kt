package app.navigation.model

/**
 * Notification category with its page index
 */
data class NotificationCatagoryModel(
    val catagory: String,
    val pageIndex: Int
)
