/*
 * A Runnable that posts a question into the chat. It first adds the instruction as a type 3
 * message, and for every type except MTF it adds a type 1 message with the first content entry's
 * media, text and correct options. It then schedules two main-looper callbacks measured from when
 * run executes, so playback and showQuestion follow the messages.
 */
package app.quiz.chat

import android.os.Handler
import android.os.Looper
import app.rhythm.model.ChatItem2
import app.rhythm.model.Content2
import com.talveren.app.domain.entities.course.Question
import com.talveren.app.domain.entities.course.QuestionContent
import com.talveren.app.domain.entities.course.QuestionType

class QuestionSubmitTask(private val fragment: ChatFragment,
                         private val question: Question) : Runnable {
    override fun run() {
        fragment.addChatMessage(
            ChatItem2(
                fragment.user?.id,
                fragment.user?.currentCourseId,
                3,
                question.instruction,
                null,
                false,
                question,
                question.typeCode.toString(),
                null,
                null
            ),
            true
        )
        // MTF questions get only the instruction message.
        if (question.typeCode != QuestionType.MTF) {
            // Reads content[0] directly, so an empty content list throws here.
            val questionContent: QuestionContent? = question.content[0] as QuestionContent
            val content = Content2(
                questionContent?.image ?: "",
                questionContent?.text ?: "",
                questionContent?.audio ?: "",
                questionContent?.video ?: "",
                correctOptions = questionContent?.correctOptions
            )
            val message = ChatItem2(
                fragment.user?.id,
                fragment.user?.currentCourseId,
                1,
                questionContent?.text,
                null,
                true,
                question,
                question.typeCode.toString(),
                content,
                null
            )
            fragment.addChatMessage(message, true)
        }
        // Playback of the first audio item is scheduled at 600 ms.
        Handler(Looper.getMainLooper()).postDelayed({
            fragment.chatAdapter?.playFirstAudio()
        }, 600)
        // showQuestion is scheduled at 1200 ms, which is 600 ms after the audio starts.
        Handler(Looper.getMainLooper()).postDelayed({
            fragment.viewModel.showQuestion(question)
        }, 1200)
    }
}
