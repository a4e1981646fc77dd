package app.events

import app.navigation.model.NavigationItem

/**
 * item is the only property, so receivers branch on it alone.
 */
data class NavItemSelectedEvent(val item: NavigationItem)
