/*
 * Reacts to a new notification list by giving it to the host fragment's adapter, then replaying
 * the item layout animation on the notifications RecyclerView.
 */
package app.news

import android.view.animation.AnimationUtils
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.eventbus.index.ViewIds
import com.talveren.app.domain.entities.notifications.NotificationUser
import com.talveren.app.premium.R

class NotificationListObserver2<T>(val host: NotificationFragment) : Observer<T>{

    override fun onChanged(t: T) {
        if(t != null){
            // Null values are ignored; any non-null value must be an ArrayList of
            // NotificationUser, or this cast throws.
            val list = t as ArrayList<NotificationUser>
            host.adapter?.setItems(list)
            // requireView throws if the host has no view, so this observer must only receive
            // values while the fragment's view exists.
            host.requireView().apply {
                val controller = AnimationUtils.loadLayoutAnimation(
                    findViewById<RecyclerView>(ViewIds.recyclerNotifications).context,
                    R.anim.layout_item_animation
                )
                findViewById<RecyclerView>(ViewIds.recyclerNotifications).layoutAnimation = controller
                // The animation is set before the refresh and scheduled after it, so the rebound
                // rows animate in.
                findViewById<RecyclerView>(ViewIds.recyclerNotifications).adapter?.notifyDataSetChanged()
                findViewById<RecyclerView>(ViewIds.recyclerNotifications).scheduleLayoutAnimation()
            }
        }
    }
}
