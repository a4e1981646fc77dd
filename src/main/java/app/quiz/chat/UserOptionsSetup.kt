/*
 * A Runnable that adds a timestamped title message (type 1) to the chat, then reveals a two-button
 * choice panel and wires both buttons. The first button calls trackSkip, hides the panel, echoes
 * its label as a type 2 message and calls skipDiagnostic. The second calls logCourseInitiated,
 * hides the panel the same way, echoes its own label and calls startDiagnostic, then marks the
 * session as DIAGNOSTIC_TEST. Both labels are set here.
 */
package app.quiz.chat

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.eventbus.index.ViewIds
import app.rhythm.model.ChatItem2
import com.talveren.app.domain.entities.quiz.QuizSessionType
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatButton

class UserOptionsSetup(
    private val fragment: ChatFragment,
    private val title: String
) : Runnable {
    override fun run() {
        fragment.addChatMessage(
            ChatItem2(
                fragment.user?.id,
                fragment.user?.currentCourseId,
                1,
                title,
                null,
                false,
                null,
                null,
                null,
                null,
                timeStamp = System.currentTimeMillis()
            )
        )
        // The results of findViewById are used without null checks, so layoutView must contain
        // these ids when run executes.
        val layoutUserOptions = fragment.layoutView.findViewById<ConstraintLayout>(ViewIds.layoutUserOptions)
        layoutUserOptions.visibility = View.VISIBLE
        val buttonUserOption2 = fragment.layoutView.findViewById<VectorCompatButton>(
            ViewIds.buttonUserOption2)
        buttonUserOption2.visibility = View.VISIBLE
        val buttonUserOption = fragment.layoutView.findViewById<VectorCompatButton>(ViewIds.buttonUserOption)
        buttonUserOption.setOnClickListener {
            // trackSkip runs only when a user is loaded, but with a null user the panel still
            // hides and skipDiagnostic still runs.
            fragment.user?.let(fragment::trackSkip)
            // Views are looked up again at click time rather than captured, so they are read from
            // the fragment's layoutView as it is then.
            val layout = fragment.layoutView.findViewById<ConstraintLayout>(ViewIds.layoutUserOptions)
            layout.visibility = View.GONE
            val button = fragment.layoutView.findViewById<VectorCompatButton>(ViewIds.buttonUserOption2)
            button.visibility = View.GONE
            fragment.addChatMessage(
                ChatItem2(
                    fragment.user?.id,
                    fragment.user?.currentCourseId,
                    2,
                    fragment.requireContext().getString(R.string.user_option_start_from_beginning),
                    null,
                    false,
                    null,
                    fragment.question?.typeCode.toString(),
                    null,
                    null
                )
            )
            fragment.viewModel.skipDiagnostic()
        }
        buttonUserOption.text = fragment.requireContext().getString(R.string.user_option_start_from_beginning)
        val buttonUserOption21 = fragment.layoutView.findViewById<VectorCompatButton>(ViewIds.buttonUserOption2)
        buttonUserOption21.setOnClickListener {
            // logCourseInitiated is likewise skipped for a null user.
            fragment.user?.let(fragment::logCourseInitiated)
            val layout = fragment.layoutView.findViewById<ConstraintLayout>(ViewIds.layoutUserOptions)
            layout.visibility = View.GONE
            val button = fragment.layoutView.findViewById<VectorCompatButton>(ViewIds.buttonUserOption2)
            button.visibility = View.GONE
            fragment.addChatMessage(
                ChatItem2(
                    fragment.user?.id,
                    fragment.user?.currentCourseId,
                    2,
                    fragment.getString(R.string.user_option_take_test),
                    null,
                    false,
                    null,
                    fragment.question?.typeCode.toString(),
                    null,
                    null
                )
            )
            fragment.viewModel.startDiagnostic()
            // sessionType changes only after startDiagnostic returns, so anything reading it
            // during that call sees the previous value.
            fragment.sessionType = QuizSessionType.DIAGNOSTIC_TEST
        }
        buttonUserOption21.text = fragment.requireContext().getString(R.string.user_option_take_test)
    }

}
