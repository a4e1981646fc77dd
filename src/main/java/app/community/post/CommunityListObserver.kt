/*
 * Passes each non-null emitted post list to the fragment's postsAdapter after logging it; a null
 * emission is ignored.
 */
package app.community.post

import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.community.Post
import timber.log.Timber

class CommunityListObserver(
    private val fragment: CommunityFragment
) : Observer<ArrayList<Post>?> {
    override fun onChanged(t: ArrayList<Post>?) {
        t?.let { postList ->
            Timber.d("Post Community List $postList")
            fragment.postsAdapter.submitPosts(postList)
        }
    }
}
