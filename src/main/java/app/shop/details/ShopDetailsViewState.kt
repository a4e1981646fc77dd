/*
 * Holds the shop details screen flags; loading starts on, and the event-wrapped signals stay null
 * until set.
 */
package app.shop.details

import app.core.Event2
import com.talveren.app.domain.entities.user.User

data class ShopDetailsViewState(
      val showLoading:Boolean = true,
      val showError:Event2<Boolean>?=null,
      val showPaymentStatusEvent: Event2<Boolean>? = null,
      val updateProfileEvent: Event2<User>? = null,
      val showCourseError:Boolean = false,
      val showEmptyLayout:Boolean = false)
