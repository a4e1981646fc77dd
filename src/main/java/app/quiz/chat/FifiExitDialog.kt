/*
 * Builds the exit-confirmation dialog for a chat session. It is as wide as the screen and as tall
 * as its content, over a transparent window. The negative button dismisses it, and the positive
 * button is handed to dismissAfterEvent. Its message calls the session a test or a lesson
 * according to quizSessionType.
 */
package app.quiz.chat

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import app.chat.setOnClickCoroutine
import app.eventbus.index.ViewIds
import app.feed.tracking.ResizableDialog
import app.resources.Utils
import com.talveren.app.domain.entities.quiz.QuizSessionType
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatButton

class FifiExitDialog(context: Context, val quizSessionType: QuizSessionType) : ResizableDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_fifi_chat_exit)
        window?.let {
            Utils.setWindowBackgroundColor(Color.TRANSPARENT, it)
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }

        // The negative button only dismisses the dialog, and nothing else is posted.
        findViewById<VectorCompatButton>(ViewIds.btnNegative).setOnClickCoroutine {
            dismiss()
        }

        // ExitEvent, which ChatActivity takes to leave the chat.
        findViewById<VectorCompatButton>(ViewIds.btnPositive).setOnClickCoroutine(handler = dismissAfterEvent(this))
        // This when has no else, so adding a QuizSessionType constant will not compile until it
        // gets a branch here; practice, unit and diagnostic tests read as a test, and every other
        // type reads as a lesson.
        val session = when (quizSessionType) {
            QuizSessionType.PRACTICE -> context.getString(R.string.test)
            QuizSessionType.GRAMMAR_LESSON -> context.getString(R.string.lesson)
            QuizSessionType.GRAMMAR_UNIT_TEST -> context.getString(R.string.test)
            QuizSessionType.COURSE_FINISHED -> context.getString(R.string.lesson)
            QuizSessionType.CONVERSATION_LESSON -> context.getString(R.string.lesson)
            QuizSessionType.DIAGNOSTIC_TEST -> context.getString(R.string.test)
            QuizSessionType.NONE -> context.getString(R.string.lesson)
        }
        // For DIAGNOSTIC_TEST, for example, the test string is passed as the format argument of
        // fifi_exit_dialog_message.
        findViewById<AppCompatTextView>(ViewIds.tvSubHeading).text = context.getString(R.string.fifi_exit_dialog_message, session)

    }
}
