/*
 * Stores each non-null correct-question count in the stats activity's index and displays that
 * value, so a count of 12 sets index to 12 and the label to "12"; null is ignored.
 */
package app.presentation.profile

import android.widget.TextView
import androidx.lifecycle.Observer
import app.eventbus.index.ViewIds
import com.talveren.app.domain.entities.user.User

@Suppress("FunctionName")
class TotalQuestionObserver(private val parent: StatsUserObserver, user: User) : Observer<Int?> {
	override fun onChanged(count: Int?) {
		if (count != null) {
			parent.activity.index = count
			val txvTotalQuestion = parent.activity.findViewById<TextView>(ViewIds.txvTotalQuestion)
			txvTotalQuestion.text = parent.activity.index.toString()
		}
	}
}
