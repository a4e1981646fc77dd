package app.quiz.chat

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.eventbus.index.ViewIds
import app.rhythm.model.ChatItem2
import com.talveren.app.domain.entities.course.Question
import com.talveren.app.premium.R

/**
 * Click listener for the "Skip" option: hides the options and moves to the given question.
 */
class SkipQuestionClickListener(
    val fragment: ChatFragment,
    val question: Question
) : View.OnClickListener {

    /**
     * Same flow as NextQuestionClickListener. Only the reply text, R.string.skip, differs.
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
            fragment.getString(R.string.skip),
            null,
            false,
            null,
            fragment.question?.typeCode.toString(),
            null,
            null
        )
        // The type code comes from fragment.question, not from the question this listener moves
        // to.
        fragment.addChatMessage(chatItem)

        // Next
        fragment.viewModel.skipQuestion(question)
        // Same order as the Next option: move first, then end the session.
        fragment.endSession()
    }
}
