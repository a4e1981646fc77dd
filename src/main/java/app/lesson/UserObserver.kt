/*
 * Mirrors user changes into the lesson activity by storing the user and its current course
 * language pair, and by refreshing the coin count.
 */
package app.lesson

import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.user.User
import com.talveren.app.presentation.lesson.LessonActivity

class UserObserver(private val activity: LessonActivity) : Observer<User?> {
    override fun onChanged(value: User?) {
        // Both fields are assigned even for a null user, which clears them, while coins update
        // only for a non-null user.
        activity.languagePair = value?.getCurrentCourseLangPair()
        activity.user = value
        when (value) {
            null -> {}
            else -> activity.updateCoins(value.coins)
        }
    }

}
