/*
 * On a tap, posts an OptionSelectedEvent to the default EventBus carrying the bound option, the
 * flag false, and the option count of the adapter that owns the holder.
 */
package app.mtf.feedback.adapter

import android.view.View
import app.events.OptionSelectedEvent
import com.talveren.app.domain.entities.course.QuestionOption
import org.greenrobot.eventbus.EventBus

internal class PlainOptionClickListener(
        private val holder: PlainOptionAdapter.PlainOptionViewHolder,
        private val option: QuestionOption
) : View.OnClickListener {

    override fun onClick(v: View?) {
        EventBus.getDefault().post(
                OptionSelectedEvent(
                        option,
                        false,
                        holder.getAdapter().options.size
                )
        )
    }

}
