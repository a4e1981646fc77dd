/*
 * Shows a matching question as rows that pair each question content on the left with the option at
 * the same position on the right. The adapter sizes the list by the contents and passes each pair
 * to ChatMtfHolder.bind. A filled option is styled as tappable and a blank one is painted grey.
 * Tapping a filled option posts an OptionSelectedEvent on the default EventBus with the option,
 * true and the adapter's total option count, and any subscriber to that event handles the choice.
 */
package app.chat.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.eventbus.index.ViewIds
import app.events.OptionSelectedEvent
import app.chat.setTextColorRes
import com.talveren.app.domain.entities.course.QuestionContent
import com.talveren.app.domain.entities.course.QuestionOption
import com.talveren.app.premium.R
import org.greenrobot.eventbus.EventBus

class ChatMtfAdapter(val questionContents: List<QuestionContent> , val questionOptions:List<QuestionOption> )
    : RecyclerView.Adapter<ChatMtfHolder>() {

    init {
        emptyList<QuestionOption>().toMutableList()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = createViewHolder(parent)

    override fun getItemCount() = questionContents.size

    override fun onBindViewHolder(holder: ChatMtfHolder, position: Int) {

        // With three contents and two options, positions 0 and 1 get real options and position 2
        // falls to the placeholder below.
        if(questionOptions.size  > position)
        {
            holder.bind(questionContents[position] ,questionOptions[position])

        }
        else
        {
            // The placeholder has empty text, so bind takes the grey branch and does not attach a
            // click listener.
            val option = QuestionOption(0,0,"","","","")
            holder.bind(questionContents[position] ,option)

        }

    }

    fun createViewHolder(parent: ViewGroup): ChatMtfHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_chat_mtf, parent, false)
        return ChatMtfHolder(view, this)
    }
}

class ChatMtfHolder(itemView: View, val adapter: ChatMtfAdapter) : RecyclerView.ViewHolder(itemView) {

    val leftText: TextView = itemView.findViewById(ViewIds.leftText)
    val rightText: TextView = itemView.findViewById(ViewIds.rightText)

    fun bind(qContent: QuestionContent , qOption: QuestionOption) {
        leftText.text = qContent.text?.trim()
        rightText.text = qOption.text?.trim()
        // TextUtils.isEmpty is true for both null and empty text.
        if(!TextUtils.isEmpty(qOption.text)){
            rightText.setTextColorRes(android.R.color.white)
            rightText.setBackgroundResource(R.drawable.gradient_primary_diagonal)
            rightText.setOnClickListener(object: View.OnClickListener{
                override fun onClick(view: View?) {
                    // This checks the trimmed text on screen, so an option made only of spaces
                    // gets the gradient but posts nothing when tapped.
                    if(rightText.text.length > 0)
                    {
                        // The third argument is the adapter's total option count, not this row's
                        // position.
                        EventBus.getDefault().post(OptionSelectedEvent(qOption , true  , adapter.questionOptions.size))
                    }
                }
            })
        }
        else {
            rightText.setBackgroundResource(R.color.grey_200)
        }

    }
}
