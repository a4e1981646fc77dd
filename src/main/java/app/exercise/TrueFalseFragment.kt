/*
 * Shows a question with two buttons. The first content item supplies the question text, the first
 * two options label the buttons, and each button gets an AnswerClickListener with index 0 or 1.
 * When the host is a LessonActivity in a conversation module, both buttons get a purple gradient
 * background.
 */
package app.exercise

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.talveren.app.domain.entities.course.ModuleType
import com.talveren.app.domain.entities.course.QuestionContent
import com.talveren.app.presentation.common.views.VectorCompatButton
import com.talveren.app.presentation.common.views.VectorCompatTextView
import com.talveren.app.presentation.lesson.LessonActivity
import com.talveren.app.premium.R
import unnamed.AnswerClickListener

class TrueFalseFragment : QuestionFragment() {
  override fun onCreateView(inflater: LayoutInflater,
                            parent: ViewGroup?,
                            savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.true_false_fragment, parent, false)
  }

  /**
   * Set when the fragment object is constructed, not when its view is created.
   */
  var createdTime: Long = System.currentTimeMillis()
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val activity = activity
    if (activity is LessonActivity) {
      if (activity.moduleType==ModuleType.CONVERSATION) {
        requireView().findViewById<VectorCompatButton>(R.id.tru).setBackgroundResource(R.drawable.gradient_purple_diagonal)
        requireView().findViewById<VectorCompatButton>(R.id.fals).setBackgroundResource(R.drawable.gradient_purple_diagonal)
      }
    }

    question?.let {
      // Precondition: content must be non-empty and its first element must be a QuestionContent;
      // otherwise the indexing or the cast throws.
      requireView().findViewById<TextView>(R.id.textQuestionTF).text =
        (it.content[0] as QuestionContent).text?.trim()
      requireView().findViewById<VectorCompatTextView>(R.id.headerTitle).text = it.instruction?.trim()
      // One option labels only the first button. Two or more options label both buttons, and
      // options past the second are not shown. With no options, both buttons keep the layout's
      // text.
      if (it.options.size == 1) {
        requireView().findViewById<VectorCompatButton>(R.id.tru).text =
            it.options[0].text?.trim()
      } else if (it.options.size > 1) {
        requireView().findViewById<VectorCompatButton>(R.id.tru).text =
            it.options[0].text?.trim()
        requireView().findViewById<VectorCompatButton>(R.id.fals).text =
            it.options[1].text?.trim()
      }
      val options = it.options
      // Both listeners are attached whatever the option count, each given its button's index.
      requireView().findViewById<VectorCompatButton>(R.id.tru)
          .setOnClickListener(AnswerClickListener(0, this, it, options))
      requireView().findViewById<VectorCompatButton>(R.id.fals)
          .setOnClickListener(AnswerClickListener(1, this, it, options))
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
