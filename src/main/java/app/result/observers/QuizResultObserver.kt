/*
 * Fills the result screen from each non-null quiz result. It stores the result on the activity,
 * prepares the sound pool, and writes the earned-coins heading, the correct-out-of-total line and
 * the coin count. It then shows the result image and logs the coins. Two flags on the result
 * decide which extra dialogs follow. A null emission leaves the screen as it was.
 */
package app.result.observers

import android.widget.TextView
import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.quiz.QuizResult
import com.talveren.app.premium.R
import com.talveren.app.presentation.result.ResultActivity
import timber.log.Timber

internal class QuizResultObserver(
    private val activity: ResultActivity
) : Observer<QuizResult?> {
    override fun onChanged(quizResult: QuizResult?) {
        if (quizResult != null) {
            // Stored first so the activity methods called below, and the screenshot coroutine, can
            // read it.
            activity.quizResult = quizResult
            activity.initSoundPool()
            val total = quizResult.totalQuestions
            val correct = quizResult.correctAttempts
            activity.findViewById<TextView>(R.id.textEarnedCoins).text =
                activity.resources.getString(R.string.you_have_earned)
            activity.findViewById<TextView>(R.id.textAttempts).text =
                activity.getString(R.string.x_out_of_y_correct, correct, total)
            activity.findViewById<TextView>(R.id.textNumberCoins).text =
                quizResult.coinsAwarded.toString()
            activity.showResultImage(quizResult)
            activity.logCoinsAwarded(quizResult)
            if (quizResult.showSessionCallPitching) {
                // courseName is null until the user observer sets it, and orEmpty passes an empty
                // string in that case.
                activity.showMessageDialog(activity.courseName.orEmpty())
            }
            // The two flags are checked separately, so one result can open both dialogs.
            if (quizResult.showCourseFinishedDialog) {
                activity.analyticsTracker.logEvent("course_finished")
                Timber.d("Analytics Course Start")
                activity.logCourseComplete()
                activity.showCourseCompleteDialog()
            }
        }
    }
}
