/*
 * Shows a non-cancellable info dialog. Its close icon dismisses it, and its next button posts
 * HowEarnCoinsNextEvent on the default EventBus, so subscribers decide what happens next.
 */
package app.taltelix.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import app.chat.launchOnClick
import app.events.HowEarnCoinsNextEvent
import app.eventbus.index.ViewIds
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatButton
import org.greenrobot.eventbus.EventBus

class HowEarnCoinsInfoDialog(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_how_earn_coins_info)
        window?.run {
            // A transparent window background means only the inflated layout draws, and the window
            // spans the full width but is only as tall as its content.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        // With cancelling off, back presses and outside touches don't dismiss; in this code only
        // the close icon calls dismiss, since the next button just posts an event.
        setCancelable(false)
        val img_close = findViewById<ImageView>(ViewIds.imgClose)
        img_close.setOnClickListener {
            dismiss()
        }
        val button = findViewById<VectorCompatButton>(ViewIds.buttonNext)
        button.launchOnClick {
            EventBus.getDefault().post(HowEarnCoinsNextEvent())
        }
    }
}
