/*
 * Builds the QuestionFragment subclass that matches a question's typeCode and attaches the
 * question to it before returning.
 */
package app.exercise

import com.talveren.app.domain.entities.course.Question
import com.talveren.app.domain.entities.course.QuestionType
import javax.inject.Inject

class QuestionFragmentFactory @Inject constructor() {

    fun create(question: Question): QuestionFragment {
        // Because this when is used as an expression with no else branch, any new QuestionType
        // value needs a branch here.
        val fragment = when(question.typeCode) {
            QuestionType.MCQ -> McqFragment()
            QuestionType.SEQ -> SeqFragment()
            QuestionType.MTF -> MtfFragment()
            QuestionType.TF -> TrueFalseFragment()
            QuestionType.FIB -> FibFragment()
            QuestionType.LC -> LearnCardFragment()
            QuestionType.GLC -> GlcFragment()
            QuestionType.CVC -> DialogueFragment()
            QuestionType.LCC -> LessonMediaFragment()
            QuestionType.SPK -> SpeakFragment()
            QuestionType.UNDEFINED -> McqFragment() //Default fallback
        }
        // The fragments read question in onViewCreated and stop early when it is null, so it must
        // be set before the fragment is shown.
        fragment.question = question
        return fragment
    }
}
