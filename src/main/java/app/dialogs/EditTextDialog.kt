/*
 * Collects one line of text in a dialog and posts it, tagged with the caller's kind, as a
 * FeedbackSubmittedEvent. onCreate fills in the title, the optional message and hint, and the
 * action label. It then attaches ActionTextWatcher to recolor the label while typing. Tapping the
 * label runs submit, which either flags an empty field with an error or posts the event and
 * dismisses.
 */
package app.dialogs

import android.content.Context
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import app.chat.onClickSuspend
import app.eventbus.index.ViewIds
import app.events.FeedbackSubmittedEvent
import app.feed.tracking.ResizableDialog
import com.talveren.app.premium.R
import org.greenrobot.eventbus.EventBus

/**
 * kind defaults to 0 and is copied into the event unchanged; submitButtonText defaults to
 * default_submit_text, resolved from the given context when the dialog is constructed.
 */
class EditTextDialog(context: Context,
                         private val titleText: String,
                         private val kind: Int = 0,
                         private val messageText: String? = null,
                         private val hintText: String? = null,
                         private val submitButtonText: String = context.getString(R.string.default_submit_text)) : ResizableDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_edit_text)

        val textViewTitle = findViewById<TextView>(ViewIds.textViewTitle)
        textViewTitle.text = titleText

        // A null message or hint leaves whatever the layout defines for that view.
        if (messageText != null) {
            val textViewMessage = findViewById<TextView>(ViewIds.textViewMessage)
            textViewMessage.text = messageText
        }

        if (hintText != null) {
            val editText = findViewById<EditText>(ViewIds.editText)
            editText.hint = hintText
        }

        val textViewAction = findViewById<TextView>(ViewIds.textViewAction)
        textViewAction.text = submitButtonText

        val editText = findViewById<EditText>(ViewIds.editText)
        // The watcher finds views through this dialog, so it must be attached after setContentView
        // has inflated them.
        editText.addTextChangedListener(ActionTextWatcher(this))

        val textViewAction2 = findViewById<TextView>(ViewIds.textViewAction)
        textViewAction2.onClickSuspend {
            submit()
        }
    }

    private fun submit() {
        val editText = findViewById<EditText>(ViewIds.editText)
        val text = editText.text
        // Whitespace-only text is not empty, so it passes this check and is submitted as is.
        if (text == null || text.isEmpty()) {
            val editText2 = findViewById<EditText>(ViewIds.editText)
            editText2.error = context.getString(R.string.error_empty_text)
        } else {
            // The field is read again at post time and converted to a String, so the event holds a
            // snapshot rather than the live Editable.
            EventBus.getDefault().post(FeedbackSubmittedEvent(
                    findViewById<EditText>(ViewIds.editText).text.toString(),
                    kind
            ))
            // The dialog is dismissed only on success, so an empty submit keeps it open with the
            // error shown.
            dismiss()
        }
    }
}
