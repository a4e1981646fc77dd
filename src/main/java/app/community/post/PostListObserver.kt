/*
 * Forwards each non-null list of suggestion strings to the fragment's postsAdapter; null emissions
 * are ignored.
 */
package app.community.post

import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.user.User

class PostListObserver(
    private val fragment: CommunityFragment
): Observer<List<String>?> {
    override fun onChanged(t: List<String>?) {
        t?.let { postSuggestions ->
            fragment.postsAdapter.setSuggestions(postSuggestions)
        }
    }
}
