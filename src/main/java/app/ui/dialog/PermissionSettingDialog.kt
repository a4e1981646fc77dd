/*
 * A dialog that sends the user to this app's page in system settings to grant permissions there.
 * It takes no permission names or callback. The skip button closes it. The grant button opens the
 * settings page and then closes it. onCreate makes the background transparent before
 * applyDialogSize.
 */
package app.ui.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import app.chat.onClick
import app.eventbus.index.ViewIds
import app.feed.tracking.ResizableDialog
import app.resources.Utils
import com.talveren.app.presentation.common.views.VectorCompatButton
import com.talveren.app.premium.R

class PermissionSettingDialog(context: Context) : ResizableDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.permission_setting_dialog)
        window?.let {
            Utils.setWindowBackgroundColor(Color.TRANSPARENT, it)
        }
        applyDialogSize()
        findViewById<VectorCompatButton>(ViewIds.skip).onClick { dismiss() }
        findViewById<VectorCompatButton>(ViewIds.grantPermission).onClick {
            // The dialog's own context is used to start the settings activity.
            launchAppSettings(context)
            dismiss()
        }
    }

    // Opens the system settings page of this app so the user can grant permissions there
    private fun launchAppSettings(context: Context) {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // The package scheme with this app's package name points the intent at this app's details
        // page, not the general settings list.
        val uri = Uri.fromParts("package", context.packageName, null)
        intent.data = uri
        context.startActivity(intent)
    }


}
