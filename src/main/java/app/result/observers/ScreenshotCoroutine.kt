/*
 * Builds an achievement bitmap from the activity's stored quiz result. If a bitmap is produced, a
 * ScreenshotTask runs it through Anko's doAsync, off the calling thread.
 */
package app.result.observers

import android.view.View
import com.talveren.app.presentation.result.ResultActivity
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.anko.doAsync
import java.io.File
import kotlin.jvm.internal.Ref

internal suspend fun CoroutineScope.screenshotCoroutine(
    view: View,
    activity: ResultActivity
) {
    activity.quizResult?.let {
        val bitmap = activity.createAchievementBitmap(it)
        if (bitmap != null) {
            // Starts empty; the task fills it with the saved file so the later UI-thread share
            // step can read it.
            val file = Ref.ObjectRef<File>()
            doAsync(task = ScreenshotTask(bitmap, activity, file))
        }
    }
}
