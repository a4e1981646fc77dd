/*
 * Shows a bottom sheet saying something went wrong and no connection is available, with one button
 * labelled from the rhythm_exit string. Tapping it posts a RetryEvent on the default EventBus, and
 * subscribers decide what follows.
 */
package app.rhythm.chat

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.chat.onClick
import app.events.RetryEvent
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talveren.app.premium.R
import kotlinx.android.synthetic.main.dialog_bottom_error.*
import org.greenrobot.eventbus.EventBus

class ErrorBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Passing the fragment's theme makes the dialog use any style set on this fragment.
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_bottom_error, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        textErrorMessage.text = context?.getString(R.string.something_went_wrong) + " \n " +
                context?.getString(R.string.no_internet_available_message)

        buttonRetry.text = context?.getString(R.string.rhythm_exit).toString()

        buttonRetry.onClick {
            // The sheet does not dismiss itself here, so it stays open until a subscriber or the
            // user closes it.
            EventBus.getDefault().post(RetryEvent())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
