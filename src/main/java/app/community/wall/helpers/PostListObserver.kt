/*
 * Logs each non-null post list and hands it to the wall's post adapter. A null value leaves the
 * adapter as it was.
 */
package app.community.wall.helpers

import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.community.Post
import com.talveren.app.presentation.community.wall.UserWallActivity
import timber.log.Timber

class PostListObserver<T>(private val activity: UserWallActivity): Observer<T> {
    override fun onChanged(t: T) {
        val posts = t as java.util.ArrayList<Post>?
        posts?.also {
            Timber.d("Post Community List $it")
            activity.postAdapter.setPosts(it)
        }
    }
}
