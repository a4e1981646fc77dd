/*
 * Forwards each non-null view state to renderState; a null emission is ignored and leaves the last
 * render on screen.
 */
package app.result.observers

import androidx.lifecycle.Observer
import com.talveren.app.presentation.result.ResultActivity

internal class StateObserver(private val activity: ResultActivity): Observer<ResultViewState?> {
    override fun onChanged(resultViewState: ResultViewState?) {
        if(resultViewState != null) {
            activity.renderState(resultViewState)
        }
    }

}
