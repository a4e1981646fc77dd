package app.quiz.chat

import android.view.View
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.eventbus.index.ViewIds
import app.rhythm.model.ChatItem as ChatItem2
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatButton

class ShowUserInputTask(val fragment: ChatFragment, val message: String) : Runnable {

    /**
     * Posts the message as a type 1 item and then swaps the option row for the text input.
     */
    override fun run() {
        val userChat = ChatItem2(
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
        // This is set before the message is added. This caller passes delay = true, unlike the
        // others.
        fragment.isPaused = true
        fragment.addChatMessage(userChat, delay = true)
        // hideUserInputs runs before the input layout and card are made visible, so they end up
        // shown.
        fragment.hideUserInputs()
        fragment.layoutView.findViewById<ConstraintLayout>(ViewIds.layoutUserInput).visibility = View.VISIBLE
        fragment.layoutView.findViewById<CardView>(ViewIds.editInputParent).visibility = View.VISIBLE

        // The option button is rewired on every run. A tap hides the options row and echoes its
        // label as a type 2 item.
        fragment.layoutView.findViewById<VectorCompatButton>(ViewIds.buttonUserOption).setOnClickListener {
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
            fragment.addChatMessage(chatItem)
        }
        fragment.layoutView.findViewById<VectorCompatButton>(ViewIds.buttonUserOption).text = fragment.getString(R.string.user_option_lets_begin)
    }
}
