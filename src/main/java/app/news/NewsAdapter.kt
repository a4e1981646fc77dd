/*
 * Binds a replaceable list of notifications into recycler rows and turns taps on a row into
 * EventBus posts. A whole list is swapped in through setItems or updateItems, and every row is
 * then redrawn. Each holder looks up its views once and rebinds them for each item. Both click
 * listeners are set again on every bind, so a recycled row acts only on its current item.
 */
package app.news

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.loadImage
import app.eventbus.index.ViewIds
import app.events.AdFreeFeatureEvent
import app.util.DateFormatter
import com.talveren.app.domain.entities.notifications.NotificationUser
import com.talveren.app.premium.R
import app.language.learning.presentation.events.NotificationShareClickedEvent
import org.greenrobot.eventbus.EventBus

/**
 * Rows of the GENERAL, LEARN and LAUGH lists: each notification's picture, title, body and time.
 * A tap on a row with a deep link posts it for NotificationActivity to open; the share icon posts
 * the row's picture view, which the activity shares as an image.
 */
class NewsAdapter(private var items: ArrayList<NotificationUser>) :
    RecyclerView.Adapter<NewsAdapter.NewsViewHolder>() {

    /** Shows the given list in place of the current one. */
    fun setItems(list: ArrayList<NotificationUser>) {
        // Keeps a reference to the caller's list. Changes made to that list later appear only
        // after another notify call.
        items = list
        notifyDataSetChanged()
    }

    /**
     * Behaves exactly like setItems.
     */
    fun updateItems(list: ArrayList<NotificationUser>) = setItems(list)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder =
        NewsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_news, parent, false))

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        holder.bind(items[position])
    }

    class NewsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val image = view.findViewById<ImageView>(ViewIds.postImageView)
        private val title = view.findViewById<TextView>(ViewIds.textTitle)
        private val body = view.findViewById<TextView>(ViewIds.textViewDescription)
        private val time = view.findViewById<TextView>(ViewIds.textViewTime)
        private val share = view.findViewById<ImageView>(ViewIds.imgShare)

        fun bind(item: NotificationUser) {
            // A row without a picture shows no picture and cannot be shared.
            image.visibility = if (item.imageUrl.isNullOrBlank()) View.GONE else View.VISIBLE
            share.visibility = image.visibility
            loadImage(image, item.imageUrl)
            title.text = item.title.orEmpty()
            body.text = item.messageBody.orEmpty()
            // The formatted time comes from DateFormatter using the row's context.
            time.text = DateFormatter.formatTime(item.timeStamp, itemView.context)
            itemView.setOnClickListener {
                val deepLink = item.deepLink
                if (!deepLink.isNullOrBlank()) {
                    // The link is posted with the fixed arguments "notification" and false. Rows
                    // whose link is null or blank ignore the tap.
                    EventBus.getDefault().post(AdFreeFeatureEvent(deepLink, "notification", false))
                }
            }
            share.setOnClickListener {
                // Posts the live picture view itself along with the row's data. A missing link,
                // URL or title is sent as an empty string.
                EventBus.getDefault().post(
                    NotificationShareClickedEvent(
                        item.deepLink.orEmpty(), item.imageUrl.orEmpty(), item.title.orEmpty(), image
                    )
                )
            }
        }
    }
}
