/*
 * Sends an issue report for the current practice question when run, and shows the outcome as a
 * toast. The ScreenshotSaveAction supplies the activity, the saved screenshot file, and the user's
 * category and comment. The result is observed with the activity as lifecycle owner, so no toast
 * appears once the activity is gone.
 */
package app.practice.callbacks

import android.widget.Toast
import androidx.lifecycle.Observer
import com.talveren.app.premium.R
import com.talveren.app.presentation.practice.PracticeActivity
import timber.log.Timber

/**
 * Submits a report issue with the saved screenshot and shows the result as a toast.
 */
class ReportIssueTask (private val request: PracticeActivity.ScreenshotSaveAction) : Runnable {
    override fun run() {
        Timber.d("File Path ${request.file} ")
        // The file is passed as its string form, along with the activity's current question id.
        request.activity.viewModel.reportIssue(request.file.toString(), null, null, null,
                request.activity.currentQuestionId,request.issueCategory,request.issueComment)
                .observe(request.activity, Observer {
                    // Only true counts as success. false and null both show the generic error
                    // string.
                    when (it) {
                        true -> {
                            Toast.makeText(request.activity, "Report issue submitted successfully",Toast.LENGTH_SHORT).show()
                        }
                        false -> {
                            Toast.makeText(request.activity, request.activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                        }
                        null -> {
                            Toast.makeText(request.activity, request.activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                        }
                    }
                })
    }
}
