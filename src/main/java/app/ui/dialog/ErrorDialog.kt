package app.ui.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.talveren.app.premium.R

/**
 * The general error a screen shows through BaseActivity.showErrorDialog; OK only closes it.
 */
class ErrorDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.something_went_wrong)
            .setPositiveButton(android.R.string.ok, null)
            .create()
}
