/*
 * Forwards each non-null PracticeViewState to the activity's renderState; null emissions are
 * ignored.
 */
package app.practice.callbacks

import androidx.lifecycle.Observer
import app.quiz.session.PracticeViewState
import com.talveren.app.presentation.practice.PracticeActivity

class ActivityStateObserver(private val activity: PracticeActivity) :
    Observer<PracticeViewState?> {
    override fun onChanged(state: PracticeViewState?) {
        state?.let {
            activity.renderState(state)
        }
    }

}
