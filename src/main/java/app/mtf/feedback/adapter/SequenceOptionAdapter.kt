/*
 * Lists the options of a sequence question as plain text rows, one per option, each inflated from
 * the shared option layout. Binding sets the trimmed text and attaches a
 * SequenceOptionClickListener made from that holder and option. A tap then posts the option
 * together with this adapter's option count, which the listener reaches through getAdapter().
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

/**
 * Adapter for question options;
 * tapping one posts the selected option
 *
 */
internal class SequenceOptionAdapter(val options: List<QuestionOption>) :
        RecyclerView.Adapter<SequenceOptionAdapter.SequenceOptionViewHolder>() {

    init {
        // builds an empty mutable list whose result is never used
        emptyList<QuestionOption>().toMutableList()
    }

    override fun getItemCount(): Int {
        return options.size
    }

    override fun onBindViewHolder(
            holder: SequenceOptionViewHolder,
            position: Int
    ) {
        val option = options[position]
        // The text is trimmed before display, and a null text leaves the row empty.
        holder.optionText.text = option.text?.trim()

        // A new listener is made on each bind, so after recycling a tap reports the option that is
        // now shown and not an earlier one.
        holder.optionText.setOnClickListener(SequenceOptionClickListener(holder, option))

    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): SequenceOptionViewHolder {
        return LayoutInflater.from(parent.context).inflate(R.layout.seq_option_item_copy, parent, false)
                .let { view ->
                    SequenceOptionViewHolder(view)
                }
    }

    inner class SequenceOptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val optionText: TextView = with(itemView) { findViewById<TextView>(ViewIds.fibOptionsText) }

        fun getAdapter() = this@SequenceOptionAdapter
    }

}
