/*
 * Shows question options as plain tappable text rows, with no styling beyond the layout's own.
 * RecyclerView gets one row per option, inflated from the shared option layout. On each bind the
 * row gets the option's trimmed text and a PlainOptionClickListener for that holder and option,
 * and the listener reads the option count through the holder's getAdapter() when tapped.
 */
package app.mtf.feedback.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.eventbus.index.ViewIds
import com.talveren.app.domain.entities.course.QuestionOption
import com.talveren.app.premium.R

internal class PlainOptionAdapter(val options: List<QuestionOption>) :
        RecyclerView.Adapter<PlainOptionAdapter.PlainOptionViewHolder>() {

    init {
        // builds an empty mutable list whose result is never used
        emptyList<QuestionOption>().toMutableList()
    }

    override fun getItemCount(): Int {
        return options.size
    }

    /**
     * Ids equal the positions, so row 0 has id 0 and row 4 has id 4.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(
            holder: PlainOptionViewHolder,
            position: Int
    ) {
        val option = options[position]

        holder.optionText.text = option.text?.trim()

        // Replacing the listener on each bind keeps a recycled holder from reporting the option it
        // showed before.
        holder.optionText.setOnClickListener(PlainOptionClickListener(holder, option))

    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): PlainOptionViewHolder {
        return LayoutInflater.from(parent.context).inflate(R.layout.seq_option_item_copy, parent, false)
                .let { view ->
                    PlainOptionViewHolder(view)
                }
    }

    inner class PlainOptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val optionText: TextView = with(itemView) { findViewById<TextView>(ViewIds.fibOptionsText) }

        fun getAdapter() = this@PlainOptionAdapter
    }

}
