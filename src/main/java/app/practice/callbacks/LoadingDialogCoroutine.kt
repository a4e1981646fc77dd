package app.practice.callbacks

import app.quiz.chat.ReportQuestionDialog
import com.talveren.app.presentation.practice.PracticeActivity

/**
 * Creates the dialog once and reuses the same instance on later calls.
 */
internal fun PracticeActivity.showLoadingDialog() {
    if (practiceBinding == null) {
        practiceBinding = ReportQuestionDialog(this)
    }
    practiceBinding?.show()
}
