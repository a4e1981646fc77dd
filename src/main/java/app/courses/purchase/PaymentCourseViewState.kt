/*
 * Holds the purchase screen's display state as immutable values. Plain booleans cover the loading,
 * error and empty layouts, and Event2-wrapped values cover navigation, paid status, shop item and
 * profile updates. Every field has a default, so PaymentCourseViewState() is the idle state.
 */
package app.courses.purchase

import app.core.Event2
import app.core.Screen
import com.talveren.app.domain.entities.user.User
import com.talveren.app.presentation.model.shopdata.ShopItemPresentation

data class PaymentCourseViewState(
    val showLoading: Boolean = false,
    val showError: Event2<Boolean>? = null,
    val showSelectionLoading: Boolean = false,
    val showCourseError: Boolean = false,
    val showEmptyLayout: Boolean = false,
    val navigateEvent: Event2<Screen>? = null,
    val isCoursePaidEvent: Event2<Boolean>? = null,
    val shopItemEvent: Event2<ShopItemPresentation>? = null,
    val updateProfileEvent: Event2<User>? = null
)
