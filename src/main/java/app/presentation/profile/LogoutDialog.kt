/*
 * Shows a two-button dialog from the logout_dialog layout: the negative button only dismisses it,
 * while the positive button runs the supplied confirmHandler and then dismisses.
 */
package app.presentation.profile

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import app.chat.onClick
import com.talveren.app.premium.R
import kotlinx.android.synthetic.main.logout_dialog.*

class LogoutDialog(context: Context, private val confirmHandler: () -> Unit) :
    Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.logout_dialog)
        window?.apply {
            // A transparent window background lets the layout draw its own shape, and the dialog
            // spans the full width while its height follows its content.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        btnNegative.onClick {
            dismiss()
        }
        btnPositive.onClick {
            confirmHandler()
            dismiss()
        }
    }
}
