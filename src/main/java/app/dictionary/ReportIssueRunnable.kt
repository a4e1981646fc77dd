/*
 * Runnable that logs the screenshot file path, then submits an issue report through the activity's
 * viewModel. The report carries that path as a string, the activity's word definitions and the
 * issue fields held by the ScreenshotSaver. It observes the returned LiveData with the activity as
 * lifecycle owner and shows a toast for each result.
 */
package app.dictionary

import android.widget.Toast
import androidx.lifecycle.Observer
import com.talveren.app.premium.R
import com.talveren.app.presentation.dictionary.DictionarySearchActivity
import app.logging.Logger

class ReportIssueRunnable(private val arguments: DictionarySearchActivity.ScreenshotSaver): Runnable {
    override fun run() {
        Logger.log("File Path ${arguments.file} ")
        arguments.activity.viewModel.reportIssue(
            arguments.file.toString(),
            arguments.activity.wordDefinitions,
            arguments.issueType,
            arguments.issueTitle,
            arguments.issueBody,
            arguments.issueExtra,
            arguments.issueContact
        ).observe(arguments.activity, Observer {
            if (it == true) {
                Toast.makeText(
                    arguments.activity,
                    "Report issue submitted successfully",
                    Toast.LENGTH_SHORT
                ).show()
            } else if (it == false) {
                Toast.makeText(
                    arguments.activity,
                    arguments.activity.getString(R.string.something_went_wrong),
                    Toast.LENGTH_SHORT
                ).show()
            } else if (it == null) {
                // A null result is treated like false and shows the same generic error toast.
                Toast.makeText(
                    arguments.activity,
                    arguments.activity.getString(R.string.something_went_wrong),
                    Toast.LENGTH_SHORT
                ).show()
            }
        })
    }
}
