/*
 * When run, logs the screenshot file path and sends a question issue report through the activity's
 * view model. The report carries the file path, the activity's lesson, unit, module type and
 * question identifiers, and the callback's comment and user note. The returned LiveData is
 * observed with the activity as lifecycle owner, and each outcome is shown as a toast.
 */
package app.lesson

import android.widget.Toast
import androidx.lifecycle.Observer
import com.talveren.app.premium.R
import com.talveren.app.presentation.lesson.LessonActivity
import timber.log.Timber

class ReportIssueRunnable(private val bundle: LessonActivity.ScreenshotCallback) : Runnable {
    override fun run() {
        Timber.d("File Path " + bundle.file + " ");
        // Observing with the activity as owner ties the observer to the activity's lifecycle.
        bundle.activity.viewModel.reportQuestionsIssue(
            bundle.file.toString(),
            bundle.activity.lessonId,
            bundle.activity.unitId,
            bundle.activity.moduleType.toString(),
            bundle.activity.questionId,
            bundle.comment,
            bundle.userNote
        ).observe(bundle.activity,
            Observer {
                // Only true shows the success text. False and null both show the
                // something_went_wrong string.
                when (it) {
                    true -> {
                        Toast.makeText(
                            bundle.activity,
                            "Report issue submitted successfully",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    false -> {
                        Toast.makeText(
                            bundle.activity,
                            bundle.activity.getString(R.string.something_went_wrong),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    null -> {
                        Toast.makeText(
                            bundle.activity,
                            bundle.activity.getString(R.string.something_went_wrong),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })
    }
}
