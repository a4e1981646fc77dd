/*
 * Stores the selected session type on the activity and sets up the "up next" area for it. Lesson
 * and unit-test types ask the view model to load the current unit of the matching module. Practice
 * and course-finished types write the title text directly. Any other type, or null, changes
 * nothing on screen.
 */
package app.result.observers

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.course.ModuleType
import com.talveren.app.domain.entities.quiz.QuizSessionType
import com.talveren.app.premium.R
import com.talveren.app.presentation.result.ResultActivity

internal class SessionTypeObserver(
    private val activity: ResultActivity
) : Observer<QuizSessionType?> {
    override fun onChanged(selectedSessionType: QuizSessionType?) {
        if (selectedSessionType != null) {
            // Stored before any load call, because the unit observer reads activity.sessionType to
            // choose how to title the unit.
            activity.sessionType = selectedSessionType
            when (selectedSessionType) {
                // Both grammar types load the grammar module's unit; they differ only later, in
                // how the unit observer titles it.
                QuizSessionType.GRAMMAR_LESSON -> {
                    activity.viewModel.loadCurrentUnit(ModuleType.GRAMMAR)
                }
                QuizSessionType.GRAMMAR_UNIT_TEST -> {
                    activity.viewModel.loadCurrentUnit(ModuleType.GRAMMAR)
                }
                QuizSessionType.CONVERSATION_LESSON -> {
                    activity.viewModel.loadCurrentUnit(ModuleType.CONVERSATION)
                }
                QuizSessionType.PRACTICE -> {
                    activity.findViewById<TextView>(R.id.textNextTitle).setText(R.string.practice)
                }
                // Instead of loading a unit, this hides the "up next" label and shows the
                // course-finished message as the title.
                QuizSessionType.COURSE_FINISHED -> {
                    activity.findViewById<TextView>(R.id.textUpNext).visibility = View.GONE
                    activity.findViewById<TextView>(R.id.textNextTitle).text =
                        activity.getString(R.string.fifi_chat_course_finished)
                }
                else -> {}
            }
        }
    }
}
