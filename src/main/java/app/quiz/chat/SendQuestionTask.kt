package app.quiz.chat

import app.rhythm.model.ChatItem as ChatItem2
import com.talveren.app.domain.entities.course.Question

class SendQuestionTask(val fragment: ChatFragment, val question: Question) : Runnable {
    /**
     * The instruction is the text, and the Question itself travels with the item along with its
     * type code as a string.
     */
    override fun run() {
        val chatItem = ChatItem2(
            fragment.user?.id,
            fragment.user?.currentCourseId,
            1,
            question.instruction,
            null,
            false,
            question,
            question.typeCode.toString(),
            null,
            null
        )
        fragment.addChatMessage(chatItem)
    }
}
