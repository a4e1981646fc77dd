/*
 * Binds shop items to banner cards in a RecyclerView and reports taps through the default
 * EventBus. The adapter holds the list, and each bind stores the shop on its holder and loads the
 * banner image. The holder's click handler posts a ShopItemSelectedEvent carrying whichever shop
 * it was last bound to.
 */
package app.presentation.shop

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.eventbus.index.ViewIds
import app.chat.launchOnClick
import app.chat.loadImage
import app.events.ShopItemSelectedEvent
import com.talveren.app.premium.R
import com.talveren.app.presentation.model.shopdata.ShopPresentation
import org.greenrobot.eventbus.EventBus

class ShopAdapter : androidx.recyclerview.widget.RecyclerView.Adapter<app.presentation.shop.ShopAdapter.ShopViewHolder>() {

    /**
     * The caller replaces this as a whole and must then notify the adapter itself; assigning it
     * triggers no refresh.
     */
    var shops = listOf<ShopPresentation>()

    override fun onBindViewHolder(holder: app.presentation.shop.ShopAdapter.ShopViewHolder, position: Int) {

        val shop = shops[position]
        holder.shop = shop
        
        if (shop.image != null) {
            holder.bannerView.adjustViewBounds = true;

            holder.bannerView.loadImage(shop.image)
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): app.presentation.shop.ShopAdapter.ShopViewHolder {
        return inflateViewHolder(parent)
    }


    fun inflateViewHolder(parent: ViewGroup): app.presentation.shop.ShopAdapter.ShopViewHolder {
        // attachToRoot is false because the RecyclerView adds the view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_shop_modules, parent, false)
        return app.presentation.shop.ShopAdapter.ShopViewHolder(view)
    }

    override fun getItemCount() = shops.size

    class ShopViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {

        val bannerView = itemView.findViewById<ImageView>(ViewIds.imageBanner)

        /**
         * Set on each bind, before any click can read it.
         */
        lateinit var shop: ShopPresentation

        init {

            // Posts the selected shop on the event bus
            itemView.launchOnClick {
                EventBus.getDefault().post(
                    ShopItemSelectedEvent(
                        shop
                    )
                )
            }
        }
    }
}
