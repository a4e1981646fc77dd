/*
 * Shows a full-width dialog that cannot be cancelled, where the user picks a dictionary issue type
 * and can add free text for "Others". Submitting maps the checked radio button to a
 * DictionaryIssueType name and posts a ReportSubmitQuestionEvent on the default EventBus. It then
 * clears the text and dismisses the dialog. Each show() clears the radio selection, so every
 * opening starts blank.
 */
package app.dictionary

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import app.eventbus.index.ViewIds
import app.events.ReportSubmitQuestionEvent
import com.talveren.app.domain.entities.dictionary.DictionaryIssueType
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatButton
import org.greenrobot.eventbus.EventBus

class ReportDictionaryDialog(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_report_dictionary)

        window?.let {
            // Transparent background so the layout's own shape shows through
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        // Back presses and outside touches do not close the dialog; only the close icon or a
        // completed submit, both through clearAndDismiss, do.
        setCancelable(false)
        findViewById<ImageView>(ViewIds.imageClose).setOnClickListener { onCloseClicked() }
        // The listener checks radioOthers directly instead of the passed id. The text field is
        // visible only while Others is checked, and clearCheck in show() also lands here and hides
        // it.
        findViewById<RadioGroup>(ViewIds.reportMethods).setOnCheckedChangeListener { radioGroup, i ->
            if (findViewById<RadioButton>(ViewIds.radioOthers).isChecked) {
                findViewById<EditText>(ViewIds.editText).visibility = View.VISIBLE
            } else {
                findViewById<EditText>(ViewIds.editText).visibility = View.GONE
            }
        }
        // When no option is checked, a toast appears and the dialog stays open.
        findViewById<VectorCompatButton>(ViewIds.buttonReportSubmit).setOnClickListener {
            if (findViewById<RadioButton>(ViewIds.radioSpellingMistake).isChecked) {
                submitReport(DictionaryIssueType.SPELLING_MISTAKE.name)
            } else if (findViewById<RadioButton>(ViewIds.radioWrongImage).isChecked) {
                submitReport(DictionaryIssueType.WRONG_IMAGE.name)

            } else if (findViewById<RadioButton>(ViewIds.radioWrongMeaning).isChecked) {
                submitReport(DictionaryIssueType.WRONG_MEANING.name)

            } else if (findViewById<RadioButton>(ViewIds.radioOthers).isChecked) {
                // Only the Others choice passes the typed text; the other types send null.
                submitReport(DictionaryIssueType.OTHER.name, findViewById<EditText>(ViewIds.editText).text.toString())

            } else {
                Toast.makeText(context, context.getString(R.string.please_select_an_option), Toast.LENGTH_SHORT).show()
            }
        }


    }

    override fun show() {
        super.show()
        // Runs after super.show(), which creates the content on first display, so the views exist
        // when the selection is cleared.
        val findViewById = findViewById<RadioGroup>(ViewIds.reportMethods)
        findViewById.clearCheck()
    }

    private fun submitReport(reportType: String, others: String? = null) {

        // Text is required only while the field is visible, i.e. when Others is checked. An empty
        // field gets an error and the dialog stays open without posting.
        if (findViewById<EditText>(ViewIds.editText).visibility == View.VISIBLE) {
            if (findViewById<EditText>(ViewIds.editText).text.isNullOrEmpty()) {
                findViewById<EditText>(ViewIds.editText).error = context.getString(R.string.error_empty_text)
            } else {
                EventBus.getDefault().post(ReportSubmitQuestionEvent(reportType, others))
                clearAndDismiss()
            }
        } else {
            EventBus.getDefault().post(ReportSubmitQuestionEvent(reportType, others))
            clearAndDismiss()
        }
    }

    private fun onCloseClicked() {
        clearAndDismiss()

    }

    private fun clearAndDismiss() {
        // Clearing the text here means the next opening starts empty, whether the dialog was
        // closed or submitted.
        findViewById<EditText>(ViewIds.editText).text.clear()
        dismiss()
    }

}
