package app.presentation.home

import androidx.lifecycle.Observer

class SessionActionObserver(
    private val homeFragment: HomeFragment
) : Observer<HomeViewState> {
    /**
     * Null states are dropped, and every non-null state goes to dispatchState.
     */
    override fun onChanged(action: HomeViewState?) {
        action?.let { homeFragment.dispatchState(it) }
    }
}
