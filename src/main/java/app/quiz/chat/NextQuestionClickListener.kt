package app.quiz.chat

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.eventbus.index.ViewIds
import app.rhythm.model.ChatItem2
import com.talveren.app.domain.entities.course.Question
import com.talveren.app.premium.R

/**
 * Click listener for the "Next" option: hides the options and moves to the given question.
 */
class NextQuestionClickListener(
    val fragment: ChatFragment,
    val question: Question
) : View.OnClickListener {

    /**
     * The target question is fixed at construction, not read from the fragment at click time.
     */
    override fun onClick(v: View) {
        // Hide options layout
        val layoutUserOptions = fragment.layoutView.findViewById<ConstraintLayout>(ViewIds.layoutUserOptions)
        layoutUserOptions.visibility = View.GONE

        // Add user message
        val chatItem = ChatItem2(
            fragment.user?.id,
            fragment.user?.currentCourseId,
            2,
            fragment.getString(R.string.next),
            null,
            false,
            null,
            fragment.question?.typeCode.toString(),
            null,
            null
        )
        // The reply's type code comes from fragment.question, which can differ from the question
        // passed in.
        fragment.addChatMessage(chatItem)

        // Next
        fragment.viewModel.skipQuestion(question)
        // endSession runs only after the move is requested.
        fragment.endSession()
    }
}
