package app.quiz.chat

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.eventbus.index.ViewIds
import app.rhythm.model.ChatItem as ChatItem2
import com.talveren.app.premium.R

class ContinueClickListener(val fragment: ChatFragment) : View.OnClickListener {
    /**
     * The item is added before fetchNextQuestion runs. question?.typeCode.toString() yields "null"
     * when no question is set.
     */
    override fun onClick(view: View?) {
        fragment.layoutView.findViewById<ConstraintLayout>(ViewIds.layoutUserOptions).visibility = View.GONE
        val chatItem = ChatItem2(
            fragment.user?.id,
            fragment.user?.currentCourseId,
            2,
            fragment.getString(R.string.text_continue),
            null,
            false,
            null,
            fragment.question?.typeCode.toString(),
            null,
            null
        )
        fragment.addChatMessage(chatItem)
        fragment.fetchNextQuestion()
    }
}
