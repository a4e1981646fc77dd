/*
 * Pushes each non-null module list into the stats activity's module adapter, reaching the activity
 * through the owning StatsUserObserver; null emissions are ignored.
 */
package app.presentation.profile

import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.user.User

@Suppress("FunctionName")
class AnswerListObserver(private val parent: StatsUserObserver, user: User) : Observer<List<Any>?> {
	override fun onChanged(items: List<Any>?) {
		if(items != null) {   parent.activity.moduleAdapter.updateItems(items)  }
	}
}
