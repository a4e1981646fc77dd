/*
 * Shows each option as a radio button and keeps the single choice in the adapter, not in the
 * buttons. selectedPosition starts at -1, so no row is checked until it changes, and each bind
 * checks only the row whose position equals it. Every bind also attaches an AnswerClickListener
 * that holds this adapter and the holder.
 */
package app.mtf.feedback.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.eventbus.index.ViewIds
import com.talveren.app.domain.entities.course.QuestionOption
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatRadioButton

/**
 * Adapter for radio button
 * options in a McqQuestion
 *
 */
class McqOptionAdapter(val options: List<QuestionOption>) :
        RecyclerView.Adapter<McqOptionAdapter.McqOptionViewHolder>() {

    var selectedOption: QuestionOption? = null
    /**
     * -1 matches no row, because positions are never negative.
     */
    var selectedPosition: Int = -1

    override fun getItemCount() =
            options.size

    override fun onBindViewHolder(holder: McqOptionAdapter.McqOptionViewHolder, position: Int) {
        with(options[position]) {
            holder.radioButton.text =
                    this.text?.trim()
            holder.radioButton.setOnClickListener(AnswerClickListener(this@McqOptionAdapter, holder))
            // isChecked is set on every bind, which clears a check that a recycled button kept
            // from another row. For example, with selectedPosition 2, rows 0, 1 and 3 are bound
            // unchecked.
            holder.radioButton.isChecked = selectedPosition == position
        }
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): McqOptionAdapter.McqOptionViewHolder {
        return LayoutInflater.from(parent.context).inflate(R.layout.mcq_option_item_radio, parent, false).let { view ->
            McqOptionViewHolder(view)
        }
    }

    inner class McqOptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val radioButton: VectorCompatRadioButton = with(itemView) {
            // The !! makes holder creation throw at once if the inflated layout has no view with
            // this id.
            findViewById<VectorCompatRadioButton>(ViewIds.optionsRadio)!!
        }

    }
}
