/*
 * Lays out match-the-following rows that pair each question content, on the left, with the option
 * at the same index, on the right. The row count comes from the contents, so the option list may
 * be shorter, and positions past its end get a placeholder option. The view holder does the
 * binding. Rows whose option has text get white text on the gradient and a tap that posts an
 * OptionSelectedEvent with that option and the total option count to the default EventBus. Other
 * rows get a grey background.
 */
package app.mtf.feedback.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.setTextColorRes
import app.eventbus.index.ViewIds
import com.talveren.app.domain.entities.course.QuestionContent
import com.talveren.app.domain.entities.course.QuestionOption
import com.talveren.app.premium.R
import app.events.OptionSelectedEvent
import org.greenrobot.eventbus.EventBus

/**
 * Adapter for [QuestionContent]
 * and [QuestionOption]
 */
internal class MatchTheFollowingAdapter(
        private val questionContents: List<QuestionContent>,
        val questionOptions: List<QuestionOption>
) : RecyclerView.Adapter<MatchTheFollowingAdapter.MatchTheFollowingViewHolder>() {

    init {
        // builds an empty mutable list whose result is never used
        emptyList<QuestionOption>().toMutableList()
    }

    override fun getItemCount(): Int {
        return questionContents.size
    }

    override fun onBindViewHolder(
            holder: MatchTheFollowingViewHolder,
            position: Int
    ) {
        // With 4 contents and 3 options, position 3 fails this test and is bound to the
        // placeholder, so the option list is never indexed past its end.
        if(questionOptions.size > position) {
            holder.bind(questionContents[position], questionOptions[position])
        } else {
            holder.bind(
                    questionContents[position],
                    QuestionOption(0, 0, "", "", "", "")
            )
        }
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): MatchTheFollowingViewHolder {
        return LayoutInflater.from(parent.context).inflate(R.layout.item_mtf_copy, parent, false)
                .let { view ->
                    MatchTheFollowingViewHolder(view)
                }
    }

    inner class MatchTheFollowingViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val leftText: TextView = with(itemView) { findViewById<TextView>(ViewIds.leftText) }
        val rightText: TextView = with(itemView) { findViewById<TextView>(ViewIds.rightText) }
        val rightTextParent: RelativeLayout = with(itemView) { findViewById<RelativeLayout>(ViewIds.rightTextParent) }

        fun bind(
                questionContent: QuestionContent,
                questionOption: QuestionOption
        ) {
            leftText.text = questionContent.text?.trim()
            rightText.text = questionOption.text?.trim()

            // The test uses the untrimmed text, so an option made only of spaces takes this branch
            // and gets the gradient.
            if (!TextUtils.isEmpty(questionOption.text)) {
                rightText.setTextColorRes(android.R.color.white)
                rightTextParent.setBackgroundResource(R.drawable.gradient_primary_diagonal)

                rightText.setOnClickListener {
                    // The check reads the text shown at click time. For a spaces-only option, the
                    // text trims to nothing and the tap posts nothing. A holder reused for a row
                    // without option text keeps its earlier listener, and this check stops that
                    // listener from posting.
                    if(rightText.text.isNotEmpty()){
                        EventBus.getDefault().post(OptionSelectedEvent(questionOption, true, questionOptions.size))
                    }
                }
            } else {
                // Only the background is set here, and no listener is attached.
                rightTextParent.setBackgroundResource(R.color.grey_200)
            }
        }


    }
}
