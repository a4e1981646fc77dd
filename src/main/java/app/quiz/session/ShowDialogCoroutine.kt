/*
 * Builds one ReportQuestionDialog per activity on the first call and reuses it for every later
 * show.
 */
package app.quiz.session

import app.quiz.chat.ReportQuestionDialog
import com.talveren.app.presentation.unittest.UnitTestActivity

fun UnitTestActivity.showDialog() {
        if (reportDialog == null) {
            reportDialog = ReportQuestionDialog(this)
        }
        reportDialog?.show()
    }
