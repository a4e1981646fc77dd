package app.mycourse

import app.core.Event2
import app.core.Screen
import com.talveren.app.domain.entities.user.User

/**
 * State for the MyCourses screen
 */
data class MyCourseViewState(
    val showLoading: Boolean = true,
    val showError: Event2<Boolean>? = null,
    val showSelectionLoading: Boolean = false,
    val showCourseError: Boolean = false,
    val showEmptyLayout: Boolean = false,
    val navigateEvent: Event2<Screen>? = null,
    val updateProfileEvent: Event2<User>? = null
)
