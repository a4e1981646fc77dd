package app.quiz.chat

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.eventbus.index.ViewIds
import app.rhythm.model.ChatItem2
import com.talveren.app.premium.R

/**
 * Click listener for the "Start" option: hides the options and moves to the current unit.
 */
class ContinueClickListener2(
    val fragment: ChatFragment
) : View.OnClickListener {

    /**
     * Posts the same start reply as StartClickListener, but moves to currentUnit instead of the
     * first question.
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
            fragment.getString(R.string.start),
            null,
            false,
            null,
            fragment.question?.typeCode.toString(),
            null,
            null
        )
        // With a null user, both ids are passed as null. A null question yields the text "null".
        fragment.addChatMessage(chatItem)

        // Continue
        fragment.viewModel.initUnitTest(fragment.currentUnit2!!.id)
    }
}
