/*
 * Shows the end-of-session prompt. It appends message as a type 24 item flagged isSessionPitch and
 * stamped with the current time. It then hides the user inputs and reveals the options bar with
 * two buttons, labelled continue learning and book now.
 */
package app.quiz.chat

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.eventbus.index.ViewIds
import app.rhythm.model.ChatItem2
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatButton

class ShowContinueOptionsTask(val fragment: ChatFragment, val message: String) : Runnable {
    override fun run() {
        val chatItem = ChatItem2(
            fragment.user?.id,
            fragment.user?.currentCourseId,
            24,
            message,
            null,
            false,
            null,
            null,
            null,
            null,
            System.currentTimeMillis(),
            isSessionPitch = true
        )
        fragment.addChatMessage(chatItem)
        fragment.hideUserInputs()
        fragment.layoutView.findViewById<ConstraintLayout>(ViewIds.layoutUserOptions).visibility = View.VISIBLE
        // Both buttons are set VISIBLE explicitly because the intro flow in DelayedMessageTask can
        // leave buttonUserOption2 GONE. No click listeners are set here, so the buttons keep
        // whatever listeners were attached before.
        fragment.layoutView.findViewById<VectorCompatButton>(ViewIds.buttonUserOption).visibility = View.VISIBLE
        fragment.layoutView.findViewById<VectorCompatButton>(ViewIds.buttonUserOption2).visibility = View.VISIBLE
        fragment.layoutView.findViewById<VectorCompatButton>(ViewIds.buttonUserOption).text = fragment.getString(R.string.continue_learning)
        fragment.layoutView.findViewById<VectorCompatButton>(ViewIds.buttonUserOption2).text = fragment.getString(R.string.user_book_now)
    }
}
