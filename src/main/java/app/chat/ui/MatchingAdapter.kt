/*
 * Shows matching-question rows, each pairing the question content at a position with the option at
 * the same index. The option is coloured green when it is the content's first correct option and
 * dark red otherwise. The row count comes from the contents list alone, so options beyond it are
 * never shown, and contents beyond the options show no right side.
 */
package app.chat.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.eventbus.index.ViewIds
import com.talveren.app.domain.entities.course.QuestionContent
import com.talveren.app.domain.entities.course.QuestionOption
import com.talveren.app.premium.R
import timber.log.Timber

class MatchingAdapter(
    private val questionContents: List<QuestionContent>,
    private val questionOptions: List<QuestionOption>
) :
    RecyclerView.Adapter<MatchingAdapter.MatchingViewHolder>() {

    init {
        setHasStableIds(true)
    }

    inner class MatchingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val leftText: TextView = itemView.findViewById(ViewIds.leftText)
        val rightText: TextView = itemView.findViewById(ViewIds.rightText)
    }

    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MatchingViewHolder {
        return inflateViewHolder(parent)
    }


    override fun onBindViewHolder(holder: MatchingViewHolder, position: Int) {

        // Rows at or beyond the options count show only the content, with no option and no
        // colour. Example: 4 contents and 3 options leave row 3 with an empty right side.
        if (position >= questionOptions.size) {
            holder.leftText.text = questionContents[position].text?.trim()
            holder.rightText.text = null
            holder.rightText.background = null
        }
        // Example: content 0 with correctOptions [7], paired with option 0 whose optionId is 7,
        // gets progressgreen. If option 0 had id 9, it would get darkRed. Only the first entry of
        // correctOptions is compared, and a null list always gives darkRed.
        if (questionOptions.isNotEmpty()) {
            if (questionOptions.size > position) {
                val content = questionContents[position]
                val option = questionOptions[position]
                Timber.d("Check Data $content and  $option")
                holder.leftText.text = content.text?.trim()
                holder.rightText.text = option.text?.trim()
                val correctOption = content.correctOptions
                if (correctOption != null && correctOption[0] == option.optionId) {
                    holder.rightText.setBackgroundColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.progressgreen
                        )
                    )
                } else {
                    holder.rightText.setBackgroundColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.darkRed
                        )
                    )
                }
            }

        }


    }

    /**
     * With 3 contents and 5 options, 3 rows appear and options 3 and 4 are never bound.
     */
    override fun getItemCount(): Int = questionContents.size

    fun inflateViewHolder(parent: ViewGroup): MatchingViewHolder {
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.item_chat_user_item_mtf, parent, false)
        return MatchingViewHolder(v)
    }


}
