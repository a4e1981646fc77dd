/*
 * Creates a ReportQuestionDialog on the activity the first time it is called and shows it. Later
 * calls reuse the dialog stored in activity.reportDialog.
 */
package app.lesson

import android.view.View
import app.quiz.chat.ReportQuestionDialog
import com.talveren.app.presentation.lesson.LessonActivity
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.showLoadingSuspend(activity: LessonActivity, view: View?) {
    if (activity.reportDialog == null) {
        activity.reportDialog = ReportQuestionDialog(activity)
    }
    activity.reportDialog?.show()
}
