package app.quiz.chat

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.eventbus.index.ViewIds
import app.rhythm.model.ChatItem2
import com.talveren.app.premium.R

/**
 * Click listener for the "Start" option: hides the options and starts the first question.
 */
class StartClickListener(
    val fragment: ChatFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Hide options layout
        val layoutUserOptions = fragment.layoutView.findViewById<ConstraintLayout>(ViewIds.layoutUserOptions)
        // GONE also frees the layout space the options took.
        layoutUserOptions.visibility = View.GONE

        // Add user message
        val chatItem = ChatItem2(
            fragment.user?.id,
            fragment.user?.currentCourseId,
            2,
            fragment.getString(R.string.start),
            null,
            false,
            null,
            fragment.question?.typeCode.toString(),
            null,
            null
        )
        // A null question makes typeCode.toString() yield the text "null". The reply is added
        // before startFirstQuestion is called.
        fragment.addChatMessage(chatItem)

        // Start
        fragment.viewModel.fetchNext()
    }
}
