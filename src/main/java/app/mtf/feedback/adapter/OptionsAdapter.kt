/*
 * Shows question options as a single-choice radio list. The selection lives in this adapter:
 * OptionClickListener updates it on tap, and each bind checks only the row whose position matches.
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

class OptionsAdapter(val options: List<QuestionOption>) : RecyclerView.Adapter<OptionsAdapter.OptionViewHolder>() {

    var selectedOption: QuestionOption? = null
    /**
     * NO_POSITION (-1) means no row is checked yet.
     */
    var selectedPosition: Int = RecyclerView.NO_POSITION

    override fun getItemCount() = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        OptionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.mcq_option_item_radio, parent, false))

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        options[position].apply {
            holder.radioButton.text = text?.trim()
            // A new listener is attached on each bind and tied to this holder, so it reads the
            // holder's current position.
            holder.radioButton.setOnClickListener(OptionClickListener(this@OptionsAdapter, holder))
            // This is set on every bind so recycled rows drop a stale check.
            holder.radioButton.isChecked = selectedPosition == position
        }
    }

    inner class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val radioButton: VectorCompatRadioButton = itemView.findViewById(ViewIds.optionsRadio)
    }
}
