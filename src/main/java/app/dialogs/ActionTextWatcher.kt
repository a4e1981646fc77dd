/*
 * Colors an edit-text dialog's action label as enabled or muted while the user types, and clears
 * any input error once text exists.
 */
package app.dialogs

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.eventbus.index.ViewIds
import com.talveren.app.premium.R

/**
 * Only afterTextChanged acts; the other two callbacks are required by TextWatcher and have empty
 * bodies.
 */
class ActionTextWatcher(private val dialog: EditTextDialog) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        // This runs after every edit. Any non-empty text switches the label to colorPrimaryDark
        // and clears the error that submit sets on an empty send.
        if (s != null && s.length > 0) {
            val textViewAction = dialog.findViewById<TextView>(ViewIds.textViewAction)
            textViewAction.setTextColor(ContextCompat.getColor(dialog.context, R.color.colorPrimaryDark))
            val editText = dialog.findViewById<EditText>(ViewIds.editText)
            editText.setError(null)
        } else {
            // Empty or null text returns the label to textLightSlate but leaves any error in place
            // until text is typed.
            val textViewAction = dialog.findViewById<TextView>(ViewIds.textViewAction)
            textViewAction.setTextColor(ContextCompat.getColor(dialog.context, R.color.textLightSlate))
        }
    }
}
