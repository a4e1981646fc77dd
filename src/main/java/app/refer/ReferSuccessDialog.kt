/*
 * Shows a referral success dialog that cannot be cancelled, with bonus text built from the fixed
 * values 10 and 50. Pressing okay posts a RewardClaimedEvent on the default EventBus and then
 * closes the dialog.
 */
package app.refer

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import app.chat.setOnClickHandler
import app.eventbus.index.ViewIds
import app.events.RewardClaimedEvent
import com.talveren.app.premium.R
import org.greenrobot.eventbus.EventBus

class ReferSuccessDialog(context: Context, registerCoin: Int, loginCoin: Int) :
    Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_refer_succes)
        window?.apply {
            // A transparent window background lets the layout's own shape show, and a MATCH_PARENT
            // width stretches the dialog across the screen.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        // Back presses and outside taps cannot close it, so the user leaves through okay, which
        // posts the event first.
        setCancelable(false)
        val btnGetReward = findViewById<TextView>(ViewIds.btnGetReward)
        btnGetReward.text =
            context.getString(
                R.string.refer_app_sharing_new_text, 10,50
            )

        val okay = findViewById<Button>(ViewIds.btnOkay)
        okay.setOnClickHandler {
            EventBus.getDefault().post(RewardClaimedEvent())
            dismiss()
        }
    }
}
