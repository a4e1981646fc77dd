/*
 * Lists the options of a sequence question, with one trimmed option text per row and the row count
 * taken from the options list. Each bind attaches an OptionClickListener2 tied to that row's
 * holder and option, which posts the selection on the EventBus when tapped.
 */
package app.chat.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.eventbus.index.ViewIds
import com.talveren.app.domain.entities.course.QuestionOption
import com.talveren.app.premium.R
import timber.log.Timber

class SeqOptionsAdapter (val options: List<QuestionOption>) : RecyclerView.Adapter<SeqOptionHolder>() {


     init {
         emptyList<QuestionOption>().toMutableList()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = createViewHolder(parent)

    override fun getItemCount() = options.size

    override fun onBindViewHolder(holder: SeqOptionHolder, position: Int) {

        val option = options[position]
            Timber.d("Option Checking:SEQchatadpater "+option)
            holder.optionText.text = option.text?.trim()
            // A new listener on every bind replaces the old one, so a recycled row posts the
            // option at its current position, not the one it showed before.
            holder.optionText.setOnClickListener(OptionClickListener2(holder,option))

    }

    fun createViewHolder(parent: ViewGroup): SeqOptionHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.seq_options_item, parent, false)
        return SeqOptionHolder(view, this)
    }
}

class SeqOptionHolder(itemView: View, val adapter: SeqOptionsAdapter) : RecyclerView.ViewHolder(itemView) {
    val optionText: TextView = itemView.findViewById(ViewIds.fibOptionsText)

}
