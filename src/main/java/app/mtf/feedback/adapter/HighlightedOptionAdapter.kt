/*
 * Shows a list of question options as tappable rows that are all drawn with the primary diagonal
 * gradient and white text. RecyclerView asks for one row per option, inflates each from the shared
 * option layout, and on bind fills in the trimmed text and attaches a
 * HighlightedOptionClickListener built from that holder and option. When a tap is posted, the
 * listener reads the option count back through the holder's getAdapter().
 */
package app.mtf.feedback.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.setTextColorRes
import app.eventbus.index.ViewIds
import com.talveren.app.domain.entities.course.QuestionOption
import com.talveren.app.premium.R

internal class HighlightedOptionAdapter(val options: List<QuestionOption>) :
        RecyclerView.Adapter<HighlightedOptionAdapter.HighlightedOptionViewHolder>() {

    init {
        // builds an empty mutable list whose result is never used
        emptyList<QuestionOption>().toMutableList()
    }

    override fun getItemCount(): Int {
        return options.size
    }

    /**
     * Ids are the row positions, so the option at position 3 gets id 3, and an option that moves
     * to another position gets a different id.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(
            holder: HighlightedOptionViewHolder,
            position: Int
    ) {
        val option = options[position]
        // Style and colour are set on every bind, so each row looks the same whichever holder it
        // reuses.
        holder.optionText.setBackgroundResource(R.drawable.gradient_primary_diagonal)
        holder.optionText.setTextColorRes(android.R.color.white)

        holder.optionText.text = option.text?.trim()

        // A new listener is made on each bind and replaces the one from the holder's earlier
        // position, so a tap reports the option now shown.
        holder.optionText.setOnClickListener(HighlightedOptionClickListener(holder, option))

    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): HighlightedOptionViewHolder {
        return LayoutInflater.from(parent.context).inflate(R.layout.seq_option_item_copy, parent, false)
                .let { view ->
                    HighlightedOptionViewHolder(view)
                }
    }

    inner class HighlightedOptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val optionText: TextView = with(itemView) { findViewById<TextView>(ViewIds.fibOptionsText) }

        fun getAdapter() = this@HighlightedOptionAdapter
    }

}
