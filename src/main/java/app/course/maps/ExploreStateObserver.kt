/*
 * Forwards each non-null view state to ExploreFragment's renderState; null values are ignored.
 */
package app.course.maps

import androidx.lifecycle.Observer

class ExploreStateObserver(private val owner: ExploreFragment) : Observer<ExploreViewState?> {
    override fun onChanged(it: ExploreViewState?) {
        it?.let { exploreViewState -> owner.forwardViewState(exploreViewState) }
    }
}
