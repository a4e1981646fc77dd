/*
 * Passes each non-null LessonViewState to the activity's handleViewState and drops null emissions,
 * so the activity only ever receives a real state.
 */
package app.lesson

import androidx.lifecycle.Observer
import com.talveren.app.presentation.lesson.LessonActivity

class LessonStateObserver(private val activity: LessonActivity) : Observer<LessonViewState?> {
    override fun onChanged(value: LessonViewState?) {
        when (value) {
            null -> {}
            else -> activity.handleViewState(value)
        }
    }

}
