package app.presentation.events

import app.navigation.model.NavigationTab

/**
 * tab is the only property, so it alone decides equality.
 */
data class NavigationEvent(val tab: NavigationTab)
