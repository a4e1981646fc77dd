/*
 * Handles the send button in two modes chosen by fragment.isPaused. While paused, it takes the
 * typed text as the user's reply, shows it as a chat message, passes it to viewModel.updateName
 * and unpauses the fragment. Otherwise it posts a UserResponseEvent for the current question.
 */
package app.quiz.chat

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.events.UserResponseEvent
import app.eventbus.index.ViewIds
import app.rhythm.model.ChatItem2
import org.greenrobot.eventbus.EventBus

class SendInputClickListener(private val fragment: ChatFragment): View.OnClickListener{
    override fun onClick(view: View?) {
        if (fragment.isPaused) {
            val rootView = fragment.layoutView!!.findViewById<AppCompatEditText>(ViewIds.editInput)
            val input: String = rootView!!.text.toString()
            // Blank input is ignored, which leaves the input shown and the fragment still paused.
            if (input.isNotEmpty()) {
                fragment.layoutView.findViewById<CardView>(ViewIds.editInputParent).visibility = View.GONE
                fragment.layoutView.findViewById<ConstraintLayout>(ViewIds.layoutUserInput).visibility = View.GONE

                fragment.addChatMessage(
                    ChatItem2(fragment.user?.id, fragment.user?.currentCourseId, 2, input, null, false, null, null, null, null),
                    fromUser = true
                )
                fragment.viewModel.updateName(input)
                // Unpausing here sends the next click to the event branch.
                fragment.isPaused = false
                fragment.layoutView.findViewById<AppCompatEditText>(ViewIds.editInput).hint = ""
            }
        } else {
            // No event is posted while question is null.
            if (fragment.question != null) {
                EventBus.getDefault().post(UserResponseEvent(fragment.question!!, fragment.options, fragment.getElapsedMillis()))
            }
        }
    }
}
