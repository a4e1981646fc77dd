/*
 * Builds a plain alert dialog with a title, a message and a single Start button. There is no
 * cancel button.
 */
package app.navigation.maps

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.talveren.app.premium.R
import com.talveren.app.presentation.chat.ChatActivity
import org.jetbrains.anko.startActivity

/**
 * Shown by BaseActivity.showNextSessionDialog when a link or a screen points at the next session
 * (a first-time user's first one among them); Start opens it in the Fifi chat in place of the
 * screen that showed it.
 */
class NextSessionDialog : DialogFragment() {
    /**
     * Start launches ChatActivity, then finishes the host activity so that going back does not
     * return to the screen that showed the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.next_session_title)
            .setMessage(R.string.next_session_message)
            .setPositiveButton(R.string.start) { _, _ -> requireActivity().run { startActivity<ChatActivity>(); finish() } }
            .create()
}
