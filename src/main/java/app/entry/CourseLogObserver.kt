/*
 * Logs the current course id and course states of each user emitted, tolerating null.
 */
package app.entry

import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.user.User
import timber.log.Timber

object CourseLogObserver : Observer<User?> {
    override fun onChanged(user: User?) {
        Timber.d("%s%s", "Course id${user?.currentCourseId} ", user?.courseStates)
    }
}
