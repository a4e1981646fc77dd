/*
 * Creates the activity's progress dialog on the first call, then reuses that same dialog and shows
 * it.
 */
package app.practice.callbacks

import app.lesson.ui.ProgressDialog
import com.talveren.app.presentation.practice.PracticeActivity

internal fun PracticeActivity.showLoadingDialog() {
    if (loadingDialog == null) {
        loadingDialog = ProgressDialog(this)
    }
    loadingDialog?.show()
}
