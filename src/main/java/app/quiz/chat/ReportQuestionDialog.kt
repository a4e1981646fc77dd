/*
 * Lets the user report a problem with a question by picking one issue per radio button, with a
 * free-text field that is shown only while Others is checked. Submit maps the checked button to a
 * QuestionIssueType name and passes it to sendReport. sendReport either posts a
 * ReportSubmitQuestionEvent on the default EventBus and dismisses, or flags the empty text field.
 * Back and outside touches do not close the dialog; only the close image or a successful submit
 * does.
 */
package app.quiz.chat

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import app.chat.setOnClickCoroutine
import app.eventbus.index.ViewIds
import app.events.ReportSubmitQuestionEvent
import app.resources.Utils
import com.talveren.app.domain.entities.course.QuestionIssueType
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatButton
import org.greenrobot.eventbus.EventBus

class ReportQuestionDialog(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_report_questions)
        window?.let {
            Utils.setWindowBackgroundColor(Color.TRANSPARENT, it)
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        setCancelable(false)
        findViewById<ImageView>(ViewIds.imageClose).setOnClickCoroutine {
            dismiss()
        }
        // Both arguments are ignored, and visibility is recomputed from radioOthers on every
        // change, including the one caused by clearCheck in show().
        findViewById<RadioGroup>(ViewIds.reportMethods).setOnCheckedChangeListener { _, _ ->
            if(findViewById<RadioButton>(ViewIds.radioOthers).isChecked){
                findViewById<EditText>(ViewIds.editText).visibility = View.VISIBLE
            } else {
                findViewById<EditText>(ViewIds.editText).visibility = View.GONE
            }
        }
        findViewById<VectorCompatButton>(ViewIds.buttonReportSubmit).setOnClickCoroutine {
            // The buttons are tested in order and the first checked one wins; only Others sends
            // text, and every other issue passes null.
            if(findViewById<RadioButton>(ViewIds.radioReportQuestion).isChecked){
                sendReport(this@ReportQuestionDialog,QuestionIssueType.SPELLING_MISTAKE.name, null)
            }else if (findViewById<RadioButton>(ViewIds.radioReportAnswers).isChecked){
                sendReport(this@ReportQuestionDialog,QuestionIssueType.CANNOT_UNDERSTAND.name, null)
            }else if(findViewById<RadioButton>(ViewIds.radioReportContent).isChecked){
                sendReport(this@ReportQuestionDialog,QuestionIssueType.WRONG_MISSING_FEEDBACK.name, null)
            }else if(findViewById<RadioButton>(ViewIds.radioAnswerRight).isChecked){
                sendReport(this@ReportQuestionDialog,QuestionIssueType.ANSWER_INCORRECTLY_MARKED.name, null)
            }else if(findViewById<RadioButton>(ViewIds.radioNotTaugh).isChecked){
                sendReport(this@ReportQuestionDialog,QuestionIssueType.NOT_TAUGHT.name, null)
            }else if(findViewById<RadioButton>(ViewIds.radioOthers).isChecked){
                sendReport(this@ReportQuestionDialog,QuestionIssueType.OTHER.name, findViewById<EditText>(ViewIds.editText).text.toString())
            }else{
                // With nothing checked, a toast asks for a choice and the dialog stays open.
                Toast.makeText(context,context.getString(R.string.please_select_an_option),Toast.LENGTH_SHORT).show()
            }
        }

    }

    private companion object{
        fun sendReport(dialog: ReportQuestionDialog, issue: String, other: String?){
            // The emptiness check depends on the field being visible, which the change listener
            // ties to radioOthers. In practice, then, only an Others report with blank text is
            // stopped and shown an error instead of being posted.
            if(dialog.findViewById<EditText>(ViewIds.editText).visibility == View.VISIBLE && dialog.findViewById<EditText>(ViewIds.editText).text.isNullOrEmpty()){
                dialog.findViewById<EditText>(ViewIds.editText).error = dialog.context.getString(R.string.error_empty_text)
            }else{
                EventBus.getDefault().post(ReportSubmitQuestionEvent(issue, other))
                dialog.dismiss()
            }
        }
    }

    override fun show() {
        super.show()
        // Clearing after super.show() resets a reused dialog to no selection, which also fires the
        // change listener and hides the text field again.
        findViewById<RadioGroup>(ViewIds.reportMethods).clearCheck()
    }
}
