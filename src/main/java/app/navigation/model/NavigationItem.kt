package app.navigation.model

/**
 * Represents an item in the navigation
 */
data class NavigationItem(
    val title: String,
    val iconResId: Int,
    val isActive: Boolean
)
