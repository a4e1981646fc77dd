/*
 * Asks the user to confirm cancelling a session. The negative button only closes the dialog. The
 * positive button posts an ExitEvent on the default EventBus and then closes it, so any subscriber
 * to that event carries out the exit.
 */
package sessions.cancel

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.TextView
import app.chat.onClickSuspend
import app.eventbus.index.ViewIds
import app.events.ExitEvent
import app.feed.tracking.ResizableDialog
import com.talveren.app.premium.R
import org.greenrobot.eventbus.EventBus

class CancelSessionDialog constructor(context: Context) : ResizableDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cancel_session_dialog)
        // A transparent window background lets the layout draw its own shape in place of the
        // default dialog frame.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        findViewById<TextView>(ViewIds.btnNegative).onClickSuspend {
            dismiss()
        }
        findViewById<TextView>(ViewIds.btnPositive).onClickSuspend {
            EventBus.getDefault().post(ExitEvent())
            dismiss()
        }
    }
}
