/*
 * Passes each non-null view state to the activity's progress update and drops null states.
 */
package app.refer

import androidx.lifecycle.Observer
import com.talveren.app.presentation.refer.ReferAndEarnActivity

internal class ViewStateObserver(private val activity: ReferAndEarnActivity) :
    Observer<ReferAndEarnViewState?> {

    override fun onChanged(viewState: ReferAndEarnViewState?) {
        viewState?.run { ReferAndEarnActivity.updateProgressFor(activity, viewState) }
    }
}
