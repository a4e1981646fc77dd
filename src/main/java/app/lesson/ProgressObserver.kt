/*
 * Calls activity.showMultiplier only for progress values above 1. For example, 3 is shown, while
 * 1, 0 and null are ignored.
 */
package app.lesson

import androidx.lifecycle.Observer
import com.talveren.app.presentation.lesson.LessonActivity

class ProgressObserver(private val activity: LessonActivity) : Observer<Int?> {
    override fun onChanged(value: Int?) {
        when {
            value != null && value > 1 -> activity.showMultiplier(value)
            else -> {}
        }
    }

}
