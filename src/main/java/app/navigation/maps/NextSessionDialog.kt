package app.navigation.maps

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.talveren.app.premium.R

/**
 * Shown by BaseActivity.showNextSessionDialog when a link or a screen points at a session that is
 * not open yet; OK only closes it.
 */
class NextSessionDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.next_session_title)
            .setMessage(R.string.next_session_message)
            .setPositiveButton(android.R.string.ok, null)
            .create()
}
