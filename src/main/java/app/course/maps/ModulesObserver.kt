/*
 * Puts each non-null module list into the fragment's adapter and replays the item layout animation
 * over the refreshed list.
 */
package app.course.maps

import android.view.animation.AnimationUtils
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.eventbus.index.ViewIds
import com.talveren.app.domain.entities.course.Module
import com.talveren.app.premium.R

class ModulesObserver(private val owner: ExploreFragment) : Observer<List<Module>?> {
    override fun onChanged(modules: List<Module>?) {
        modules?.let {
            owner.modulesAdapter.modules = it
            // Requires the fragment's view to exist.
            val recyclerView: RecyclerView = owner.view!!.findViewById(ViewIds.recyclerModules)
            val animation = AnimationUtils.loadLayoutAnimation(
                recyclerView.context,
                R.anim.layout_item_animation
            )
            // The animation is scheduled after notifyDataSetChanged, so items animate in on every
            // new list.
            recyclerView.layoutAnimation = animation
            recyclerView.adapter?.notifyDataSetChanged()
            recyclerView.scheduleLayoutAnimation()
        }
    }
}
