/*
 * A bottom sheet for a signed-out user that asks them to log in. onCreate inflates the layout,
 * widens the window to the display's pixel width at full height, and makes the login button post
 * an OpenScreenEvent for the login screen.
 */
package app.ui.dialog

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.WindowManager
import app.chat.onClick
import app.core.Screen
import app.eventbus.index.ViewIds
import app.events.OpenScreenEvent
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.talveren.app.presentation.common.views.VectorCompatButton
import com.talveren.app.premium.R
import org.greenrobot.eventbus.EventBus

class BottomLoggedOutDialog(context: Context) : BottomSheetDialog(context, 0)
{

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_bottom_logged_out)

        // With no window the sizing is skipped and the bottom sheet keeps its default size.
        window?.let {
            val displayMetrics = DisplayMetrics()
            it.windowManager.defaultDisplay.getMetrics(displayMetrics)
            val deviceWidth = displayMetrics.widthPixels
            it.setLayout(deviceWidth, WindowManager.LayoutParams.MATCH_PARENT)
        }

        // The ?. skips the listener if the layout has no such button, and posting the event leaves
        // the dialog open.
        findViewById<VectorCompatButton>(ViewIds.buttonLogin)?.onClick{
            EventBus.getDefault().post(OpenScreenEvent(Screen.LOGIN, false))
        }
    }
}
