/*
 * Casts each emitted value to UserSummary and forwards it to the activity only when non-null; a
 * value of another type throws ClassCastException.
 */
package app.dictionary

import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.user.UserSummary
import com.talveren.app.presentation.dictionary.DictionarySearchActivity

class UserSummaryObserver(private val activity: DictionarySearchActivity) :
        Observer<Any?> {
    override fun onChanged(userSummary: Any?) {
       val summary = userSummary as UserSummary?
       if(summary != null){
           activity.forwardUserSummary(summary)
       }
    }
}
