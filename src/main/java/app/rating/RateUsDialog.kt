/*
 * Shows a rating prompt dialog with a GIF and two buttons. Each button posts a RatingDialogEvent
 * on the default EventBus and then closes the dialog: true for btnLovedIt, false for
 * btnImprovement.
 */
package app.rating

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import app.chat.launchOnClick
import app.chat.loadGif
import app.eventbus.index.ViewIds
import app.events.RatingDialogEvent
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatButton
import org.greenrobot.eventbus.EventBus

class RateUsDialog(context: Context) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_rate_us)

        val dialogWindow = this.window
        if (dialogWindow != null) {
            // A transparent background lets the layout's own shape show, and the window spans the
            // full width while its height follows the content.
            dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        findViewById<VectorCompatButton>(ViewIds.btnLovedIt).launchOnClick {
            // Callers learn the choice only through this event, since the dialog returns no result
            // itself.
            EventBus.getDefault().post(RatingDialogEvent(true))
            dismiss()
        }
        findViewById<VectorCompatButton>(ViewIds.btnImprovement).launchOnClick {
            EventBus.getDefault().post(RatingDialogEvent(false))
            dismiss()
        }
        loadGif(findViewById<ImageView>(ViewIds.gifView), R.raw.rating_tutorial)

    }
}
