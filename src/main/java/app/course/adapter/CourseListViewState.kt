/*
 * Holds the immutable flags and event fields that CourseListViewModel copies and republishes.
 * Defaults describe a loading screen with no errors and no pending events.
 */
package app.course.adapter

import app.core.Event
import app.core.Screen
import com.talveren.app.domain.entities.user.User

data class CourseListViewState(
    val showLoading: Boolean = true,
    val showSelectionLoading: Boolean = false,
    val showCourseError: Boolean = false,
    val showEmptyLayout: Boolean = false,
    val showError: Event<Boolean>? = null,
    val navigateEvent: Event<Screen>? = null,
    val shouldAnimateCoins: Event<Boolean>? = null,
    val coinAwardedEvent: Event<CoinsAwardParams>? = null,
    val updateProfileEvent: Event<User>? = null
)
