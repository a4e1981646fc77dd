/*
 * Handles a tap on an answer option by posting an event on the default EventBus. The question's
 * type code picks the event: a selection event for SEQ and MTF, or a response event with the
 * elapsed time for every other type.
 */
package app.chat.ui

import android.view.View
import app.chat.ui.OptionsAdapter.OptionViewHolder
import app.events.OptionSelectedEvent
import app.events.UserResponseEvent
import com.talveren.app.domain.entities.course.Question
import com.talveren.app.domain.entities.course.QuestionOption
import com.talveren.app.domain.entities.course.QuestionType
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class OptionClickListener(
    val viewHolder: OptionViewHolder,
) : View.OnClickListener {

    private lateinit var question: Question
    private lateinit var option: QuestionOption

    /**
     * question and option are lateinit, so only this constructor leaves the listener usable. One
     * built with the primary constructor alone throws when clicked.
     */
    constructor(viewHolder: OptionViewHolder, question: Question, option: QuestionOption) : this(
        viewHolder
    ) {
        this.question = question
        this.option = option
    }

    override fun onClick(v: View?) {
        // Measured from the adapter's most recent bind of any row, not this row's, and truncated
        // to Int.
        val durationInMillis = (System.currentTimeMillis() - viewHolder.adapter.lastBindTime).toInt()
        Timber.d("DurationInMilis $durationInMillis")
        when (question.typeCode) {
            QuestionType.SEQ, QuestionType.MTF -> {
                EventBus.getDefault()
                    .post(
                        OptionSelectedEvent(
                            option,
                            false,
                            viewHolder.adapter.options.size
                        )
                    )
            }

            else -> EventBus.getDefault()
                .post(UserResponseEvent(question, listOf(option), durationInMillis))
        }
    }

}
