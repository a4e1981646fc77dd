/*
 * Shows a list of language choices in a RecyclerView, with one text cell per entry. Each cell
 * holds the regional name above the English name. setItems replaces the whole backing list and
 * redraws every row. onBindViewHolder styles each cell as selected or unselected and enables or
 * disables it from the entry's flags. A tap posts a CommunityLanguageSelectedEvent with the tapped
 * position on the default EventBus. The adapter changes no flag itself, so the highlight moves
 * only when setItems is called with new data.
 */
package app.community.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.events.CommunityLanguageSelectedEvent
import app.navigation.model.UserlanguageSelection as UserLanguageSelection
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatTextView
import org.greenrobot.eventbus.EventBus

class LanguageAdapter(val context: Context) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    init {
        setHasStableIds(true)
    }

    private val items = mutableListOf<UserLanguageSelection>()
    /**
     * Replaces rather than appends: the old entries are cleared first, so passing an empty list
     * empties the adapter, and notifyDataSetChanged rebinds every visible row.
     */
    fun setItems(stringlist: List<UserLanguageSelection>) {
        if (items.isNotEmpty())
            items.clear()
        items.addAll(stringlist)
        notifyDataSetChanged()
    }

    /**
     * Equivalent to items.size, since an empty list yields 0 either way.
     */
    override fun getItemCount(): Int = if (items.isNotEmpty()) items.size else 0

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        // Two lines in one view, e.g. regionalText "A" and englishText "B" render as "A" over "B".
        holder.textView.text = items[position].regionalText + "\n" + items[position].englishText
        // Background, text colour and end icon are set in both branches because a recycled view
        // keeps the look of whichever row it last showed.
        if (items[position].isSelected) {
            holder.textView.background = ContextCompat.getDrawable(context, R.drawable.background_rect_green)
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_language, 0)
        } else {
            holder.textView.background = ContextCompat.getDrawable(context, R.drawable.border_user_language)
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.textSlate))
            holder.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }

        // A disabled view does not deliver clicks, so these entries cannot be chosen even though a
        // listener is attached below.
        if (items[position].isDisableField) {
            holder.textView.isEnabled = false
        } else {
            holder.textView.isEnabled = true
        }
        // A fresh listener captures the position at bind time, so the posted index refers to items
        // as they stood when this row was bound.
        holder.textView.setOnClickListener(LanguageClickListener(position))
    }

    private class LanguageClickListener(val position: Int) : View.OnClickListener {
        override fun onClick(v: View?) {

            // Only the index travels; the subscriber has to map it back to its own copy of the
            // list.
            EventBus.getDefault().post(CommunityLanguageSelectedEvent(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_user_language, parent, false)
        return LanguageViewHolder(view)
    }

    class LanguageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: VectorCompatTextView = view.findViewById(R.id.text)
    }
}
