/*
 * Forwards clicks on its view to the shop fragment's view model back handler.
 */
package app.presentation.shop

import android.view.View

class BackClickListener(private val fragment: ShopFragment) : View.OnClickListener {

	override fun onClick(v: View?) {
		fragment.viewModel.onBackClicked()
	}
}
