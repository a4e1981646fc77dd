/*
 * LiveData observer that casts each value to UnitTestViewState and passes non-null states to the
 * activity's renderState.
 */
package app.quiz.session

import androidx.lifecycle.Observer
import com.talveren.app.presentation.unittest.UnitTestActivity

class ViewStateObserver<T>(private val activity: UnitTestActivity) : Observer<T> {

    override fun onChanged(value: T) {

        val state = value as UnitTestViewState?
        if (state != null) {
            activity.renderState(state)
        }


    }

}
