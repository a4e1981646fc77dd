/*
 * Asks the activity to display a multiplier only when one above 1 arrives; null, 1 or lower values
 * show nothing.
 */
package app.practice.callbacks

import androidx.lifecycle.Observer
import com.talveren.app.presentation.practice.PracticeActivity

class ScoreObserver(private val activity: PracticeActivity) : Observer<Int?> {
    override fun onChanged(aInt: Int?) {
        aInt?.let {
            // For example, 2 is displayed, while 1 is skipped.
            if(it>1)
            activity.showMultiplier(it)
        }
    }
}
