/*
 * Forwards each non-null SinglePostViewState emission to the activity's renderView; null emissions
 * are ignored, so the last render stays on screen.
 */
package app.community.viewmodel

import androidx.lifecycle.Observer
import com.talveren.app.presentation.community.detail.SinglePostActivity

class PostDataObserver<T>(private val activity: SinglePostActivity) : Observer<T> {
    override fun onChanged(p0: T) {
        (p0 as SinglePostViewState?)?.let {
            activity.renderView(it)
        }
    }
}
