/*
 * Shows an update prompt with two buttons, each posting its own event on the default EventBus
 * before closing: AppUpdateLaterEvent for later and AppUpdateEvent for update. Subscribers decide
 * what happens next.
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
import app.events.AppUpdateLaterEvent
import com.talveren.app.premium.R
import org.greenrobot.eventbus.EventBus

class OptionalUpdateDialog(context: Context) : ResizableDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_update_dialog)
        // A transparent window background lets the layout's own shape show.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        findViewById<ImageView>(ViewIds.imageViewOptionUpdate).setDrawable(R.drawable.ic_fifi_update)
        // The dialog is not cancelable, so it closes only through one of the two buttons and a
        // choice is always posted.
        setCancelable(false)
        findViewById<TextView>(ViewIds.btnLater).launchOnClick {
            EventBus.getDefault().post(AppUpdateLaterEvent())
            dismiss()
        }
        findViewById<TextView>(ViewIds.btnUpdate).launchOnClick {
            EventBus.getDefault().post(AppUpdateEvent())
            dismiss()
        }
    }
}
