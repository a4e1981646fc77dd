/*
 * Click handler that posts a QuestionEvent carrying the dialog's current question on the default
 * EventBus, for subscribers elsewhere.
 */
package app.conversation.learn

import android.view.View
import app.events.QuestionEvent
import org.greenrobot.eventbus.EventBus

class ContinueClickListener(
    private val dialog: GlcQuestionDialog,
) : View.OnClickListener {
    override fun onClick(view: View) {
        EventBus.getDefault().post(
            QuestionEvent(question = dialog.question)
        )
    }
}
