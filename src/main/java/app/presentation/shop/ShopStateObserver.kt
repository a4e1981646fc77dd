/*
 * Hands each non-null view state to the fragment's renderState.
 */
package app.presentation.shop

import androidx.lifecycle.Observer

class ShopStateObserver(private val fragment: ShopFragment) : Observer<ShopViewState> {

	override fun onChanged(it: ShopViewState) {
		if (it != null)
			fragment.renderState(it)
	}
}
