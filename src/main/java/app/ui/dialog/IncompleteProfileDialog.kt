/*
 * Tells the user their profile is incomplete and offers a way to complete it. onCreate inflates
 * the layout, sizes the window, and makes the update button post an OpenScreenEvent for the
 * profile-completion screen on the default EventBus.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.WindowManager
import app.chat.onClick
import app.core.Screen
import app.eventbus.index.ViewIds
import app.events.OpenScreenEvent
import com.talveren.app.presentation.common.views.VectorCompatButton
import com.talveren.app.premium.R
import app.logging.Logger
import org.greenrobot.eventbus.EventBus

class IncompleteProfileDialog(context: Context) : Dialog(context)
{

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_incomplete_profile)

        window?.let {
            val displayMetrics = DisplayMetrics()
            it.windowManager.defaultDisplay.getMetrics(displayMetrics)
            val deviceWidth = displayMetrics.widthPixels
            Logger.log("Pixel Width: $deviceWidth")
            // The width matches the display in pixels, for example 1080 on a 1080-pixel-wide
            // screen, while the height wraps the content.
            it.setLayout(deviceWidth, WindowManager.LayoutParams.WRAP_CONTENT)
        }

        // This button posts the event but does not dismiss the dialog.
        findViewById<VectorCompatButton>(ViewIds.buttonUpdate).onClick{
            EventBus.getDefault().post(OpenScreenEvent(Screen.USER_PROFILE_COMPLETION, true))
        }
    }
}
