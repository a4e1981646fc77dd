/*
 * Shows the user's answers to a matching question, one row per question content with the chosen
 * option beside it. A row whose position has an option turns green when that option's id equals
 * the content's first correct option, and red otherwise. Item ids are the positions, so the stable
 * ids follow row order.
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

class ChatUserMtfAdapter(val questionContents: List<QuestionContent> , val questionOptions:List<QuestionOption> )
    : RecyclerView.Adapter<ChatUserMtfHolder>() {

    init {
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = createViewHolder(parent)

    override fun getItemCount() = questionContents.size

    /**
     * Using the position as the id keeps each id unique as long as the lists do not change.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun onBindViewHolder(holder: ChatUserMtfHolder, position: Int) {
        val optionSize = questionOptions.size
        // Rows at or past the option count are left unbound. With four contents and two options,
        // rows 2 and 3 keep whatever the inflated or recycled view already shows.
        if (optionSize > 0 && optionSize > position) {
            val q =  questionContents[position]
            val option = questionOptions[position]
            Timber.d("Check Data "+q+" and \n "+option)
            holder.leftText.text = q.text?.trim()
            holder.rightText.text = option.text?.trim()
            var correctOption = false
            // Only the first entry of correctOptions is checked, and an empty list matches nothing.
            if(q.correctOptions?.firstOrNull() == option.optionId)
            {
                correctOption = true
            }
            if(correctOption)
            {
                holder.rightText.setBackgroundColor(ContextCompat.getColor(holder.itemView.context, R.color.progressgreen))
            }
            else
            {
                holder.rightText.setBackgroundColor(ContextCompat.getColor(holder.itemView.context, R.color.darkRed))
            }

        }
    }

    fun createViewHolder(parent: ViewGroup): ChatUserMtfHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_chat_user_item_mtf, parent, false)
        return ChatUserMtfHolder(view)
    }
}

class ChatUserMtfHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val leftText: TextView = itemView.findViewById(ViewIds.leftText)
    val rightText: TextView = itemView.findViewById(ViewIds.rightText)

}
