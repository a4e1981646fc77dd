/*
 * Shows a dialog where the user picks one reason for reporting a profile. A free-text field
 * appears only for the Others reason. On submit, the checked radio button is mapped to a
 * ReportProfileIssue and the text is checked in the OTHER case. The field is then cleared, a
 * ReportCommunityProfileEvent goes to the default EventBus, and the dialog closes. The selection
 * is cleared each time the dialog is shown.
 */
package app.community.wall.helpers

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import app.chat.setOnClickCoroutine
import app.events.ReportCommunityProfileEvent
import com.talveren.app.domain.entities.community.ReportProfileIssue
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatButton
import org.greenrobot.eventbus.EventBus

class ReportUserDialog(context: Context) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_report_user)
        window?.apply {
            // The transparent window background lets the layout draw its own visible shape. Width
            // fills the screen and height wraps the content.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Back presses and outside touches do not close it, so only the close icon or a successful
        // submit dismisses it.
        setCancelable(false)
        val imageClose = findViewById<ImageView>(R.id.imageClose)
        imageClose.setOnClickCoroutine {
            dismiss()
        }
        val radioGroup = findViewById<RadioGroup>(R.id.reportMethods)
        // The group and id arguments are unused. The Others button is read directly to show or
        // hide the text field.
        radioGroup.setOnCheckedChangeListener { group, checkId ->
            val radioOthers = findViewById<RadioButton>(R.id.radioOthers)
            if (radioOthers.isChecked) {
                val editText = findViewById<EditText>(R.id.editText)
                editText.visibility = View.VISIBLE
            }
            else {
                val editText = findViewById<EditText>(R.id.editText)
                editText.visibility = View.GONE
            }
        }
        val reportSubmit = findViewById<VectorCompatButton>(R.id.buttonReportSubmit)
        // Options are checked in a fixed order and the first checked one wins. They share one
        // group, so at most one is checked. If none is checked, a toast asks for a choice and
        // nothing is posted.
        reportSubmit.setOnClickCoroutine {
            val issueTaken = findViewById<RadioButton>(R.id.radioOptionPersonal)
            val reportProfileIssue: ReportProfileIssue
            var otherReason: String? = null
            if (issueTaken.isChecked) {
                reportProfileIssue = ReportProfileIssue.PERSONAL_DETAILS
            }
            else {
                val inApp = findViewById<RadioButton>(R.id.radioOptionInappropriate)
                if (inApp.isChecked) {
                    reportProfileIssue = ReportProfileIssue.INAPPROPRIATE_CONTENT
                }
                else {
                    val promo = findViewById<RadioButton>(R.id.radioOptionPromotional)
                    if (promo.isChecked) {
                        reportProfileIssue = ReportProfileIssue.PROMOTIONAL
                    }
                    else {
                        val abu = findViewById<RadioButton>(R.id.radioOptionAbusive)
                        if (abu.isChecked) {
                            reportProfileIssue = ReportProfileIssue.ABUSIVE
                        }
                        else {
                            val fake = findViewById<RadioButton>(R.id.radioOptionFakeAccount)
                            if (fake.isChecked) {
                                reportProfileIssue = ReportProfileIssue.FAKE_ACCOUNT
                            }
                            else {
                                val other = findViewById<RadioButton>(R.id.radioOthers)
                                if (other.isChecked) {
                                    reportProfileIssue = ReportProfileIssue.OTHER
                                }
                                else {
                                    val text = context.getString(R.string.please_select_an_option)
                                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
                                    return@setOnClickCoroutine
                                }
                            }
                        }
                    }
                }
            }
            // For OTHER, empty text sets an error on the field and stops the submit. Otherwise the
            // text becomes the reason. Every other issue sends a null reason.
            if (reportProfileIssue == ReportProfileIssue.OTHER) {
                if (findViewById<EditText>(R.id.editText).text.isNullOrEmpty()) {
                    val text = context.getString(R.string.error_empty_text)
                    val other = findViewById<EditText>(R.id.editText)
                    other.error = text
                    return@setOnClickCoroutine
                }
                else {
                    val other = findViewById<EditText>(R.id.editText)
                    otherReason = other.text.toString()
                }
            }
            // The field is emptied only on a successful submit, just before posting.
            findViewById<EditText>(R.id.editText).setText("")
            postReport(reportProfileIssue,otherReason)
        }
    }

    override fun show() {
        super.show()
        // Clearing the check notifies the change listener, which finds Others unchecked and hides
        // the text field.
        val radioGroup = findViewById<RadioGroup>(R.id.reportMethods)
        radioGroup.clearCheck()
    }

    /**
     * The report reaches its handler only through the default EventBus. This method posts the
     * event and closes.
     */
    private fun postReport(reportIssue: ReportProfileIssue, reason:String?) {
        EventBus.getDefault().post(ReportCommunityProfileEvent(reportIssue,reason))
        dismiss()
    }
}
