/*
 * UI-thread step of the screenshot flow: it logs the saved path, then passes the file, possibly
 * null, to the activity's share.
 */
package app.result.observers

import com.talveren.app.presentation.result.ResultActivity
import timber.log.Timber

internal class SharePathRunnable(private val task: ScreenshotTask) : Runnable {
    override fun run() {
        Timber.d("File Path ${task.file.element} ")

        task.activity.shareResult(task.file.element)
    }

}
