/*
 * A suspending CoroutineScope extension that hands back navigation to the lesson activity's
 * onBackPressed.
 */
package app.lesson

import android.view.View
import com.talveren.app.presentation.lesson.LessonActivity
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.backPressSuspend(activity: LessonActivity, view: View?) {
    activity.onBackPressed()
}
