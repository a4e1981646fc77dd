/*
 * A permission prompt for a caller that wants to request runtime permissions. The caller gives the
 * permission names, a request code and a callback. The grant button passes the first two back
 * through that callback, and both buttons then close the dialog. onCreate makes the window
 * background transparent before applyDialogSize.
 */
package app.ui.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import app.chat.onClick
import app.eventbus.index.ViewIds
import app.feed.tracking.ResizableDialog
import app.resources.Utils
import com.talveren.app.presentation.common.views.VectorCompatButton
import com.talveren.app.premium.R

class GrantPermissionDialog(context: Context,
                            private val requestedPermissions: Array<String>,
                            private val requestCode: Int,
                            private val onClick: (Array<String>, Int) -> Unit) : ResizableDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.grant_permission_dialog)
        window?.let {
            Utils.setWindowBackgroundColor(Color.TRANSPARENT, it)
        }
        applyDialogSize()
        findViewById<VectorCompatButton>(ViewIds.skip).onClick { dismiss() }
        findViewById<VectorCompatButton>(ViewIds.grantPermission).onClick {
            // Hands the requested permissions and request code back to the caller
            onClick.invoke(requestedPermissions, requestCode)
            // Dismissing after the callback means the callback runs while the dialog is still
            // showing.
            dismiss()
        }

    }
}
