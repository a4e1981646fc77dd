/*
 * Forwards each non-null loading state to the fragment's updateLoadingState through its companion
 * dispatchState, and ignores null states.
 */
package app.ui.onboarding.language

import androidx.lifecycle.Observer
import app.community.post.CommunityViewState

class LoadingStateObserver(val fragment: LanguageDialogFragment) : Observer<CommunityViewState?> {
  override fun onChanged(state: CommunityViewState?) {
    state?.let {
      LanguageDialogFragment.dispatchState(fragment, state)
    }
  }
}
