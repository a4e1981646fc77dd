/*
 * Shows one question's options as tappable rows, capitalising each option's first letter and
 * attaching an OptionClickListener to each row. It records when it last bound a row in
 * lastBindTime, which the listener reads to compute the reported response time.
 */
package app.chat.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.eventbus.index.ViewIds
import com.talveren.app.domain.entities.course.Question
import com.talveren.app.domain.entities.course.QuestionOption
import com.talveren.app.premium.R
import timber.log.Timber

class OptionsAdapter(
    private val question: Question,
    var options: MutableList<QuestionOption>
) : RecyclerView.Adapter<OptionsAdapter.OptionViewHolder>() {

    /**
     * Starts at construction time, so a click before any bind still gets a duration. Each bind
     * moves it forward.
     */
    var lastBindTime: Long = System.currentTimeMillis()

    override fun getItemCount(): Int = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        return inflateViewHolder(parent)
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val option = options[position]
        Timber.d("Option Checking:MCQOptionsAdapter $option")
        lastBindTime = System.currentTimeMillis()
        // Null or empty text clears the view, so a recycled holder does not keep the previous
        // option's text.
        holder.optionText.text = ""
        option.text?.let {
            if (it.isNotEmpty()) {
                // Only the first character is upper-cased, and trimming happens afterwards. So
                // "apple pie" shows as "Apple pie", while " apple" keeps its lowercase a and shows
                // as "apple".
                holder.optionText.text =
                    (Character.toUpperCase(it[0]).toString() + (if (it.length > 1) it.substring(1) else "")).trim()
            }
        }


        // A new listener is set on every bind, so a recycled holder always reports the option it
        // currently shows.
        holder.optionText.setOnClickListener(
            OptionClickListener(
                viewHolder = holder,
                question,
                option = option
            )
        )


    }

    inner class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val optionText: TextView = itemView.findViewById(ViewIds.textOption)
        val adapter = this@OptionsAdapter
    }

    fun inflateViewHolder(parent: ViewGroup): OptionViewHolder {
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.item_option_mcq, parent, false)
        return OptionViewHolder(
            v
        )
    }
}
