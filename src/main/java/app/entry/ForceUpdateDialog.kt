/*
 * Shows a blocking update dialog whose button posts AppUpdateEvent on the default EventBus and
 * then closes it.
 */
package app.entry

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.eventbus.index.ViewIds
import app.chat.launchOnClick
import app.chat.setDrawable
import app.feed.tracking.ResizableDialog
import app.events.AppUpdateEvent
import com.talveren.app.premium.R
import org.greenrobot.eventbus.EventBus

class ForceUpdateDialog(context: Context) : ResizableDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.force_app_update_dialog)
        // Clears the window's default background so only the layout's own drawing shows.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        findViewById<ImageView>(ViewIds.imageViewForceUpdate).setDrawable(R.drawable.ic_fifi_update)
        // Back presses and outside taps cannot close it, so the update button is the only way out.
        setCancelable(false)
        findViewById<TextView>(ViewIds.btnUpdate).launchOnClick {
            EventBus.getDefault().post(AppUpdateEvent())
            dismiss()
        }
    }
}
