/*
 * Stores the user on the activity, null included, and derives courseName from the user's current
 * target language, lower-cased with the default locale. Without a user or a language, courseName
 * becomes null.
 */
package app.result.observers

import androidx.lifecycle.Observer
import app.chat.getCourseName
import com.talveren.app.domain.entities.user.User
import com.talveren.app.presentation.result.ResultActivity
import java.util.Locale

internal class UserObserver(
    private val activity: ResultActivity
) : Observer<User?> {
    override fun onChanged(user: User?) {
        activity.user = user
        val lang = user?.currentTargetLanguage?.lowercase(Locale.getDefault())

        activity.courseName = if (user != null && lang != null) {
            getCourseName(lang, activity)
        } else {
            null
        }
    }
}
