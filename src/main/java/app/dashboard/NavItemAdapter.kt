/*
 * Shows each NavigationItem as an icon and label row and reports clicks as NavItemSelectedEvent on
 * the default EventBus, so any subscriber, not the adapter, decides where to navigate.
 */
package app.dashboard

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.inflate
import app.eventbus.index.ViewIds
import app.events.NavItemSelectedEvent
import app.navigation.model.NavigationItem
import com.talveren.app.premium.R
import org.greenrobot.eventbus.EventBus

class NavItemAdapter(
    private val navItems: List<NavigationItem>
) : RecyclerView.Adapter<NavItemAdapter.NavItemViewHolder>() {

    class NavItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconView: ImageView = view.findViewById(ViewIds.imageNavIcon)
        val labelView: TextView = view.findViewById(ViewIds.textNav)
        /**
         * Set on every bind before a click can fire; the listener reads it at click time, so a
         * recycled holder reports the item it currently shows.
         */
        lateinit var navItem: NavigationItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NavItemViewHolder {
        val view = parent.inflate(R.layout.item_navigation, false)
        return NavItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: NavItemViewHolder, position: Int) {
        val navItem = navItems[position]
        holder.iconView.setImageResource(navItem.iconResId)
        holder.labelView.text = navItem.title
        holder.navItem = navItem

        holder.itemView.setOnClickListener {
            EventBus.getDefault().post(NavItemSelectedEvent(holder.navItem))
        }
    }

    override fun getItemCount(): Int = navItems.size
}
