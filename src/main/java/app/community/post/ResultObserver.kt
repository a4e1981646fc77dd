/*
 * Passes each non-null view state to the fragment's renderState; null states are skipped.
 */
package app.community.post

import androidx.lifecycle.Observer

class ResultObserver(
    private val fragment: CommunityFragment
): Observer<CommunityViewState?> {
    override fun onChanged(t: CommunityViewState?) {
        t?.let { t1 -> fragment.renderState(t1) }
    }
}
