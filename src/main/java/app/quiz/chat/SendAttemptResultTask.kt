/*
 * Posts an attempted question into the chat as a type 1 item, then ends the session through the
 * fragment. The item carries the question, its type code and the attempted options. Those options
 * are sorted ascending by optionId, so their order does not depend on result.attemptOptions; for
 * example, ids 3, 1, 2 become 1, 2, 3.
 */
package app.quiz.chat

import app.rhythm.model.ChatItem2
import com.talveren.app.domain.entities.QuestionAttemptResult
import com.talveren.app.domain.entities.course.QuestionOption

class SendAttemptResultTask(val fragment: ChatFragment, val result: QuestionAttemptResult) :
    Runnable {
    override fun run() {
        val question = result.question
        val chatItem = ChatItem2(
            fragment.user?.id,
            fragment.user?.currentCourseId,
            1,
            null,
            null,
            false,
            question,
            result.question.typeCode.toString(),
            null,
            null,
            attemptedQuestionOptions = result.attemptOptions.sortedWith(OptionIdComparator())
        )
        fragment.addChatMessage(chatItem)
        fragment.endSession()
    }

    class OptionIdComparator : Comparator<QuestionOption> {
        override fun compare(o1: QuestionOption, o2: QuestionOption): Int {
            return compareValues(o1.optionId, o2.optionId)
        }
    }
}
