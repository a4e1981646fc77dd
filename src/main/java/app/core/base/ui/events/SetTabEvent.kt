package app.core.base.ui.events

import app.navigation.model.NavigationTab

/**
 * tab is the only property, so receivers branch on it alone.
 */
data class SetTabEvent(val tab: NavigationTab)
