/*
 * On each timer tick, posts to the UI thread to show the next image and label and advance the
 * shared counter.
 */
package app.entry

import android.widget.ImageSwitcher
import android.widget.TextSwitcher
import app.eventbus.index.ViewIds
import com.talveren.app.presentation.splash.SplashActivity
import java.util.TimerTask

class SwitcherTimerTask(private val activity: SplashActivity) : TimerTask() {
    override fun run() {
        activity.runOnUiThread {
            (activity.findCachedView(ViewIds.imageViewRandom) as ImageSwitcher)
                .setImageResource(LookupTables.ids[activity.counter])
            (activity.findCachedView(ViewIds.textSwitcher) as TextSwitcher)
                .setText(LookupTables.labels[activity.counter])
            // Wraps by labels.size, so with 3 labels a counter of 2 becomes 0.
            activity.counter = (activity.counter + 1) % LookupTables.labels.size
        }
    }
}
