/*
 * Builds a two-button confirmation dialog. Both buttons dismiss it, and the positive button then
 * calls back into the owning activity, so every ad and navigation decision stays in the activity.
 */
package app.feed.tracking.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import app.eventbus.index.ViewIds
import app.feed.tracking.InterstitialActivity
import app.feed.tracking.ResizableDialog
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatButton

/**
 * Exit confirmation that InterstitialActivity shows on back press. Leaving shows the interstitial
 * when its frequency cap allows, else goes straight on to the parent screen.
 */
class ExitDialog(private val activity: InterstitialActivity) : ResizableDialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the findViewById calls below, which would otherwise return null and
        // throw.
        setContentView(R.layout.dialog_fifi_chat_exit)
        // A transparent background lets the layout's own shape show; the dialog spans the full
        // width and is only as tall as its content.
        window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        // The message is formatted with the localized word for lesson as its argument.
        findViewById<AppCompatTextView>(ViewIds.tvSubHeading).text =
            context.getString(R.string.fifi_exit_dialog_message, context.getString(R.string.lesson))

        findViewById<VectorCompatButton>(ViewIds.btnNegative).setOnClickListener {
            dismiss()
        }
        findViewById<VectorCompatButton>(ViewIds.btnPositive).setOnClickListener {
            dismiss()
            // The dialog is dismissed before acting so that it is not left showing over the ad or
            // the next screen.
            if (activity.shouldShowInterstitial()) activity.tryShowInterstitial() else activity.continueAfterAd()
        }
    }
}
