/*
 * Dialog base that, once created, sizes its window to a configured width and height, each capped
 * at the screen size minus a margin, and centres it on a transparent background.
 */
package app.feed.tracking

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import com.talveren.app.premium.R

open class ResizableDialog(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyDialogSize()
    }

    // Uses the configured dialog size, shrunk to the screen minus a margin where needed
    fun applyDialogSize() {
        // Before the window exists, nothing is resized.
        val window = this.window ?: return
        val metrics: DisplayMetrics? = DisplayMetrics()
        window.windowManager.defaultDisplay.getMetrics(metrics)
        val screenWidth = metrics!!.widthPixels - context.applicationContext.resources
            .getDimensionPixelSize(R.dimen.global_metric_smallx)
        val screenHeight = metrics.heightPixels - context.applicationContext.resources
            .getDimensionPixelSize(R.dimen.global_metric_smallx)
        val dialogWidth = context.applicationContext.resources
            .getDimensionPixelSize(R.dimen.dialog_fragment_width)
        val dialogHeight = context.applicationContext.resources
            .getDimensionPixelSize(R.dimen.dialog_fragment_height)
        // Example: a 1080px-wide screen with a 40px margin gives 1040, so a configured width of
        // 900 stays 900 and one of 1200 shrinks to 1040. Height is capped the same way.
        val width: Int = if (screenWidth < dialogWidth) screenWidth else dialogWidth
        val height: Int = when {
            screenHeight < dialogHeight -> screenHeight
            else -> dialogHeight
        }

        // With a transparent window background, only what the dialog's own layout draws is
        // visible.
        window.setBackgroundDrawableResource(R.color.transparent)
        window.setLayout(width, height)
        window.setGravity(Gravity.CENTER)
    }
}
