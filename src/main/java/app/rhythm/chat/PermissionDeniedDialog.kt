/*
 * A two-button dialog shown after the microphone is refused. Its allow button either opens
 * PermissionSettingDialog or posts PermissionEvent on the default EventBus. RhythmChatFragment
 * answers that event by calling bindActivity again.
 */
package app.rhythm.chat

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import app.chat.onClick
import app.eventbus.index.ViewIds
import app.events.PermissionEvent
import app.feed.tracking.ResizableDialog
import app.resources.Utils
import app.ui.dialog.PermissionSettingDialog
import com.talveren.app.presentation.common.views.VectorCompatButton
import com.talveren.app.premium.R
import org.greenrobot.eventbus.EventBus

/**
 * Shown when the microphone was refused. If Android will not ask again (openSettings), allowing
 * leads to the app's settings page; otherwise allowing asks again through PermissionEvent.
 */
class PermissionDeniedDialog(context: Context, private val openSettings: Boolean) : ResizableDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.grant_permission_dialog)
        window?.let {
            // Transparent window background, so only the layout itself is drawn.
            Utils.setWindowBackgroundColor(Color.TRANSPARENT, it)
        }
        applyDialogSize()
        // Skip only closes the dialog; the chat then goes on typed, without the microphone.
        findViewById<VectorCompatButton>(ViewIds.skip).onClick { dismiss() }
        findViewById<VectorCompatButton>(ViewIds.grantPermission).onClick {
            if (openSettings) PermissionSettingDialog(context).show() else EventBus.getDefault().post(PermissionEvent())
            // Dismissed on both branches, once the event is posted or the settings dialog is
            // shown.
            dismiss()
        }
    }
}
