/*
 * When run, it sleeps the calling thread for 20 ms, then posts to the handler an update that makes
 * the bar determinate with the stored progress and drawable. If the sleep is interrupted, the
 * stack trace is printed and the update still posts.
 */
package app.community.ui

import android.graphics.drawable.Drawable
import android.os.Handler
import com.talveren.app.presentation.common.views.AnimatingProgressBar

class ProgressBarAnimator(
    private val handler: Handler,
    private val bar: AnimatingProgressBar,
    private val progress: Int,
    private val drawable: Drawable,
) : Runnable {
    override fun run() {
        try {
            Thread.sleep(20L)
        } catch (ex: InterruptedException) {
            ex.printStackTrace()
        }

        handler.post {
            // Set before progress, because ProgressBar clamps progress to max.
            bar.max = 100
            bar.isIndeterminate = false
            bar.progress = progress
            bar.progressDrawable = drawable
        }
    }
}
