/*
 * Immutable explore screen state; the view model replaces it via copy, changing one field while
 * the rest carry over.
 */
package app.course.maps

import app.core.Event
import app.core.Screen
import com.talveren.app.domain.entities.course.Module

data class ExploreViewState(
    val showLoading: Boolean = false,
    val showError: Boolean = false,
    val openModuleEvent: Event<Module>? = null,
    val navigateEvent: Event<Screen>? = null
)
