/*
 * Passes each non-null UserWallViewState to the activity's render method and ignores null values.
 */
package app.community.wall.helpers

import androidx.lifecycle.Observer
import com.talveren.app.presentation.community.wall.UserWallActivity

class WallStateObserver<T>(private val activity: UserWallActivity): Observer<T> {
    override fun onChanged(t: T) {
        val viewState = t as UserWallViewState?
        viewState?.also {
            activity.render(it)
        }
    }
}
