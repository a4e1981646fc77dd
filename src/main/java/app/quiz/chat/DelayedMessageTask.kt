package app.quiz.chat

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import app.eventbus.index.ViewIds
import app.rhythm.model.ChatItem as ChatItem2
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatButton

class DelayedMessageTask(
    val fragment: ChatFragment,
    val message: String,
    val followUp: String,
    val askForName: Boolean
) : Runnable {

    /**
     * This starts a two-step sequence: the message now, followUp 600 ms later, and then the option
     * button.
     */
    override fun run() {
        // The task is posted, so it can fire after the fragment leaves RESUMED. In that case
        // nothing is added.
        if (!fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
        val chatItem = ChatItem2(
            fragment.user?.id,
            fragment.user?.currentCourseId,
            1,
            message,
            null,
            false,
            null,
            null,
            null,
            null,
            System.currentTimeMillis()
        )
        fragment.addChatMessage(messageItem = chatItem)
        // The main looper lets the follow-up touch views. The two messages are 600 ms apart.
        Handler(Looper.getMainLooper()).postDelayed(
            DelayedOptionsTask(messageTask = this),
            600
        )
    }

    class DelayedOptionsTask(val messageTask: DelayedMessageTask) : Runnable {
        override fun run() {
            val fragment = messageTask.fragment
            // The state is checked again because the fragment may have left RESUMED during the 600
            // ms wait.
            if(fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {

                val chatItem = ChatItem2(
                    fragment.user?.id,
                    fragment.user?.currentCourseId,
                    1,
                    messageTask.followUp,
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    System.currentTimeMillis()
                )
                fragment.addChatMessage(messageItem = chatItem)
                fragment.layoutView.findViewById<ConstraintLayout>(ViewIds.layoutUserOptions).visibility = View.VISIBLE
                // This replaces any listener set earlier on the same button, including the one
                // from ShowUserInputTask.
                fragment.layoutView.findViewById<VectorCompatButton>(ViewIds.buttonUserOption).setOnClickListener(
                    OptionClickListener(optionsTask = this)
                )
                fragment.layoutView.findViewById<VectorCompatButton>(ViewIds.buttonUserOption).text = fragment.getString(R.string.user_option_lets_begin)
            }
        }

        class OptionClickListener(val optionsTask: DelayedOptionsTask) :
            View.OnClickListener {
            /**
             * With askForName, a name prompt follows after 600 ms. Otherwise the second button is
             * hidden and the next question is fetched.
             */
            override fun onClick(v: View?) {
                val fragment = optionsTask.messageTask.fragment
                fragment.requireView().findViewById<ConstraintLayout>(ViewIds.layoutUserOptions).visibility = View.GONE
                val chatItem = ChatItem2(
                    fragment.user?.id,
                    fragment.user?.currentCourseId,
                    2,
                    fragment.getString(R.string.user_option_lets_begin),
                    null,
                    false,
                    null,
                    fragment.question?.typeCode.toString(),
                    null,
                    null
                )
                fragment.addChatMessage(messageItem = chatItem)
                if (optionsTask.messageTask.askForName) {
                    // getString needs the fragment attached to a context. Without this check, the
                    // delayed prompt is skipped rather than posted.
                    if (fragment.isAdded) {
                        Handler(Looper.getMainLooper()).postDelayed(
                            ShowUserInputTask(
                                fragment = fragment,
                                message = fragment.getString(R.string.fifi_message_ask_name)
                            ),
                            600
                        )
                    }
                } else {
                    fragment.layoutView.findViewById<VectorCompatButton>(ViewIds.buttonUserOption2).visibility = View.GONE
                    fragment.fetchNextQuestion()
                }
            }
        }
    }
}
