/*
 * Stores each emitted user on the fragment, hands it to the posts adapter, and copies its
 * languages.
 */
package app.community.post

import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.user.User

class UserObserver(
    private val fragment: CommunityFragment
): Observer<User?> {
    override fun onChanged(t: User?) {
        fragment.currentUser = t
        fragment.postsAdapter.setCurrentUser(fragment.currentUser)
        // A null user also clears both languages to null.
        fragment.sourceLanguage = t?.currentSourceLanguage
        fragment.targetLanguage = t?.currentTargetLanguage
    }
}
