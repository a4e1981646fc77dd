/*
 * Dialog that lets the user pick a reason for reporting a post and posts a
 * CommunityReportPostEvent on the default EventBus. A radio-group listener shows the free-text
 * field only while radioOthers is checked, and submitReport uses that visibility to decide whether
 * text is required. The submit handler maps the checked radio button to a PostIssueType name,
 * shows a toast when none is checked, and otherwise hands off to submitReport. show() clears the
 * selection so every opening starts unchecked.
 */
package app.community.post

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
import app.events.CommunityReportPostEvent
import com.talveren.app.domain.entities.community.PostIssueType
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatButton
import org.greenrobot.eventbus.EventBus

class ReportPostDialog(
    context: Context,
    val postId: String?
) : Dialog(context) {

    /**
     * Set only when the others option is submitted; other choices leave any earlier value in
     * place.
     */
    var reportText: String? = null
    /**
     * Holds the PostIssueType name of the latest submit attempt, or empty before any.
     */
    var issueType = ""



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_report_community_post)

        window?.let { w ->
            w.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Full width and content height; the transparent background lets the layout draw its
            // own shape.
            this.window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }

        // Back press and outside touches do not close the dialog; only the close icon or a
        // successful submit dismisses it.
        setCancelable(false)

        findViewById<ImageView>(ViewIds.imageClose).setOnClickListener {
            dismiss()
        }

        findViewById<RadioGroup>(ViewIds.reportMethods).setOnCheckedChangeListener { _, _ ->
            if (findViewById<RadioButton>(ViewIds.radioOthers).isChecked) {
                findViewById<EditText>(ViewIds.editText).visibility = View.VISIBLE
            } else {
                findViewById<EditText>(ViewIds.editText).visibility = View.GONE
            }
        }

        findViewById<VectorCompatButton>(ViewIds.buttonReportSubmit).setOnClickListener {

            // Branches are checked in order and the first checked button wins; for example
            // radioAnswerRight maps to FAKE_NEWS and radioNotTaugh to NOT_CHILD_FRIENDLY.
            when {
                findViewById<RadioButton>(ViewIds.radioReportQuestion).isChecked -> {
                    issueType = PostIssueType.NUDITY.name
                    submitReport(this, issueType, null)
                }

                findViewById<RadioButton>(ViewIds.radioReportAnswers).isChecked -> {
                    issueType = PostIssueType.PROMOTIONAL.name
                    submitReport(this, issueType, null)
                }

                findViewById<RadioButton>(ViewIds.radioReportContent).isChecked -> {
                    issueType = PostIssueType.SPAM.name
                    submitReport(this, issueType, null)
                }

                findViewById<RadioButton>(ViewIds.radioAnswerRight).isChecked -> {
                    issueType = PostIssueType.FAKE_NEWS.name
                    submitReport(this, issueType, null)
                }

                findViewById<RadioButton>(ViewIds.radioNotTaugh).isChecked -> {
                    issueType = PostIssueType.NOT_CHILD_FRIENDLY.name
                    submitReport(this, issueType, null)
                }

                findViewById<RadioButton>(ViewIds.radioOthers).isChecked -> {
                    issueType = PostIssueType.OTHER.name
                    reportText = findViewById<EditText>(ViewIds.editText).text.toString()
                    // Only this branch passes text, so for every other reason the event carries a
                    // null reportText.
                    submitReport(this, issueType, findViewById<EditText>(ViewIds.editText).text.toString())
                }

                else -> {
                    Toast.makeText(
                        context,
                        context.getString(R.string.please_select_an_option),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    override fun show() {
        // super.show() runs onCreate on first display, so the content view exists before
        // findViewById is used here.
        super.show()
        // Clearing fires the checked-change listener, which hides the text field again because
        // radioOthers is no longer checked.
        findViewById<RadioGroup>(ViewIds.reportMethods).clearCheck()
    }

    companion object {
        /**
         * When the text field is visible, empty text sets an error and leaves the dialog open;
         * otherwise the event is posted and the dialog dismissed.
         */
        private fun submitReport(dialog: ReportPostDialog, issueType: String, reportText: String?) {
            if (dialog.findViewById<EditText>(ViewIds.editText).visibility == View.VISIBLE) {
                if (dialog.findViewById<EditText>(ViewIds.editText).text.isNullOrEmpty()) {
                    dialog.findViewById<EditText>(ViewIds.editText).error = dialog.context.getString(R.string.error_empty_text)
                } else {
                    // A null postId skips the event, yet the dialog still dismisses.
                    dialog.postId?.let { communityPostId ->
                        EventBus.getDefault().post(
                            CommunityReportPostEvent(communityPostId, issueType, reportText)
                        )
                    }
                    dialog.dismiss()
                }
            } else {
                dialog.postId?.let { communityPostId ->
                    EventBus.getDefault().post(
                        CommunityReportPostEvent(communityPostId, issueType, reportText)
                    )
                }
                dialog.dismiss()
            }
        }
    }
}
