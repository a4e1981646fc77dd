/*
 * Passes each non-null view state from LiveData to the activity's renderState; a null state
 * returns early and nothing is rendered.
 */
package app.courses.purchase

import androidx.lifecycle.Observer
import com.talveren.app.presentation.paymentcourse.PaidCourseActivity

internal class PaidCourseStateObserver(private val activity: PaidCourseActivity) : Observer<PaymentCourseViewState?> {
    override fun onChanged(state: PaymentCourseViewState?) {
            activity.renderState(state ?: return)
    }
}
