/*
 * Stores each non-null unit on the activity and sets the next-session title from the session type
 * already stored there. Grammar and conversation lessons use updateNextTitle. Grammar unit tests
 * format the unit's name into the revise-unit string.
 */
package app.result.observers

import android.widget.TextView
import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.course.Unit
import com.talveren.app.domain.entities.quiz.QuizSessionType
import com.talveren.app.premium.R
import com.talveren.app.presentation.result.ResultActivity

internal class UnitObserver(private val activity: ResultActivity): Observer<Unit?> {
    override fun onChanged(unit: Unit?) {
        if (unit != null) {
            activity.unit = unit

            // If sessionType is still unset or is any other type, the unit is stored but no title
            // changes.
            when (activity.sessionType) {
                QuizSessionType.GRAMMAR_LESSON -> {
                    activity.updateNextTitle()
                }

                QuizSessionType.GRAMMAR_UNIT_TEST -> {
                    // Reads back the unit stored just above.
                    activity.unit?.let { u ->
                        activity.findViewById<TextView>(R.id.textNextTitle).text =
                            activity.getString(R.string.revise_unit, u.name)
                    }
                }

                QuizSessionType.CONVERSATION_LESSON -> activity.updateNextTitle()

                else -> { /* no-op */ }
            }
        }
    }
}
