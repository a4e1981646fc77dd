/*
 * Runnable that submits a question issue report built from the screenshot callback's file path,
 * details and contact, then shows a toast with the outcome. run asks the activity's view model to
 * send the report and observes the returned LiveData with the activity as lifecycle owner, so
 * results are delivered only while that activity is active.
 */
package app.quiz.session

import android.widget.Toast
import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.course.ModuleType
import com.talveren.app.premium.R
import com.talveren.app.presentation.unittest.UnitTestActivity
import timber.log.Timber

class ReportIssueTask(private val callback: UnitTestActivity.ScreenshotSaveCallback) : Runnable{
    override fun run() {

        Timber.d("File Path ${callback.filePath} ")
        // The second argument is always null, and the module type is always GRAMMAR, whatever the
        // question is.
        callback.activity.viewModel.reportQuestionsIssue(
            callback.filePath.toString(),
            null, callback.activity.unitId,
            ModuleType.GRAMMAR.toString(),
            callback.activity.questionId,
            callback.issueDetails,
            callback.issueContact
        ).observe(
            callback.activity,
            object : Observer<Boolean?> {

                // Only true counts as success; false and null both show the same generic failure
                // message.
                override fun onChanged(isSent: Boolean?) {
                    if (isSent == true) {
                        Toast.makeText(
                            callback.activity,
                            "Report issue submitted successfully",
                            Toast.LENGTH_SHORT
                        ).show()

                    } else if (isSent == false) {
                        Toast.makeText(
                            callback.activity,
                            callback.activity.getString(R.string.something_went_wrong),
                            Toast.LENGTH_SHORT
                        ).show()

                    } else if (isSent == null) {
                        Toast.makeText(
                            callback.activity,
                            callback.activity.getString(R.string.something_went_wrong),
                            Toast.LENGTH_SHORT
                        ).show()

                    }
                }

            }
        )
    }

}
