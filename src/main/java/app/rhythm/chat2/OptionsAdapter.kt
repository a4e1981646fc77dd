/*
 * Lists text options in a RecyclerView, using one card layout for every row. The row at adapter
 * position 0 is drawn flat with square corners and a lighter text colour, and gets no action.
 * Every other row is raised and rounded, and its text view is given a launchInViewScope block that
 * posts a RecordedTtsEvent carrying that option's text on the default EventBus.
 */
package app.rhythm.chat2

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.chat.inflate
import app.chat.launchInViewScope
import app.events.RecordedTtsEvent
import app.eventbus.index.ViewIds
import com.talveren.app.premium.R
import org.greenrobot.eventbus.EventBus

/**
 * Recycler view adapter that lists the options the user can choose as a response; the first
 * option is shown flat and is not clickable.
 */
class OptionsAdapter(private val optionList: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = optionList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val optionViewHolder = holder as OptionViewHolder
        val option = optionList[position]
        // Both branches set elevation, radius and colour because holders are recycled; a holder
        // first bound at position 0 and later rebound elsewhere then gets the raised style back.
        if (holder.adapterPosition == 0) {
            optionViewHolder.optionCard.cardElevation = 0.0f
            optionViewHolder.optionCard.radius = 0.0f
            optionViewHolder.optionText.setTextColor(
                optionViewHolder.itemView.context
                    .resources.getColor(R.color.textLightSlate)
            )
        } else {
            optionViewHolder.optionCard.cardElevation = 4.0f
            optionViewHolder.optionCard.radius = 20.0f
            optionViewHolder.optionText.setTextColor(
                optionViewHolder.itemView.context
                    .resources.getColor(R.color.textSlate)
            )
            optionViewHolder.optionText.launchInViewScope {
                // The option string is captured at bind time, so the event carries the text of the
                // row as it was bound.
                EventBus.getDefault().post(RecordedTtsEvent(option))
            }
        }
        optionViewHolder.optionText.text = option
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return OptionViewHolder(parent.inflate(R.layout.item_rhythm_options, attachToParent = false))
    }


    inner class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val optionText = itemView.findViewById<TextView>(ViewIds.rhythmOption)
        val optionCard = itemView.findViewById<CardView>(ViewIds.cardView)
    }

}
