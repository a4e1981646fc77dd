package app.presentation.home

import androidx.lifecycle.Observer

class SessionActionObserver(
    private val homeFragment: HomeFragment
) : Observer<HomeViewState> {
    /**
     * Null states are dropped, and every non-null state goes to renderState.
     */
    override fun onChanged(action: HomeViewState) {
        action?.let { homeFragment.renderState(it) }
    }
}
