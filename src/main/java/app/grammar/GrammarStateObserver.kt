/*
 * Forwards each non-null grammar view state to the screen's updateViewState; null emissions are
 * dropped, leaving the view as it was.
 */
package app.grammar

import androidx.lifecycle.Observer
import com.talveren.app.presentation.grammar.GrammarActivity

class GrammarStateObserver(
    private val activity: GrammarActivity
) : Observer<GrammarViewState?> {

    override fun onChanged(state: GrammarViewState?) {
        if (state != null) {
            activity.updateViewState(state)
        }
    }
}
