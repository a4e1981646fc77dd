package app.ui.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.talveren.app.premium.R

/**
 * Shown by the result screen once a session finishes the whole course: "Course 100% completed",
 * closed with OK.
 */
class CourseCompleteDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.generic_feedback_postive)
            .setMessage(getString(R.string.course_completed, "100"))
            .setPositiveButton(android.R.string.ok, null)
            .create()
}
