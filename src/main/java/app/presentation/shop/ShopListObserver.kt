/*
 * Pushes each non-null shop list into the fragment's adapter and replays the list's entrance
 * animation. It sets the layout animation before notifying the adapter and then schedules it, so
 * the rebuilt items animate in.
 */
package app.presentation.shop

import android.view.animation.AnimationUtils
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.eventbus.index.ViewIds
import com.talveren.app.premium.R
import com.talveren.app.presentation.model.shopdata.ShopPresentation
import timber.log.Timber

class ShopListObserver(private val fragment: ShopFragment) : Observer<List<ShopPresentation>?> {

	override fun onChanged(it: List<ShopPresentation>?) {
		if (it != null) {
			Timber.d("Shop Data $it")

			fragment.shopAdapter.shops = it

			// Uses the fragment's view directly, which throws if the fragment has no view at this
			// point.
			val animation = AnimationUtils.loadLayoutAnimation(
					fragment.view!!.findViewById<RecyclerView>(ViewIds.recyclerShopModules).context,
					R.anim.layout_item_animation
			)

			fragment.layoutView.findViewById<RecyclerView>(ViewIds.recyclerShopModules).layoutAnimation = animation
			fragment.layoutView.findViewById<RecyclerView>(ViewIds.recyclerShopModules).adapter?.notifyDataSetChanged()
			fragment.layoutView.findViewById<RecyclerView>(ViewIds.recyclerShopModules).scheduleLayoutAnimation()

		}
	}
}
