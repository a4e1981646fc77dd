package app.language.learning.presentation.events

import app.navigation.model.NavigationTab

/**
 * tab is the only property, so receivers branch on it alone.
 */
data class TabSelectedEvent(val tab: NavigationTab)
