/*
 * LiveData observer that casts each value to Int and shows the activity's multiplier only above
 * one: null or 1 shows nothing, 2 shows it.
 */
package app.quiz.session

import androidx.lifecycle.Observer
import com.talveren.app.presentation.unittest.UnitTestActivity

class ProgressObserver<T>(private val activity: UnitTestActivity) : Observer<T> {
    override fun onChanged(t: T) {
        val i = t as Int?
        if (i != null && i > 1) {
            activity.showMultiplier(i)
        }
    }

}
