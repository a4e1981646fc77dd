/*
 * Handles clicks on a sequence option row. When the row shows any text, it posts an
 * OptionSelectedEvent with the option, true and the total option count of the row's adapter.
 */
package app.chat.ui

import android.view.View
import app.events.OptionSelectedEvent
import com.talveren.app.domain.entities.course.QuestionOption
import org.greenrobot.eventbus.EventBus

class OptionClickListener2(val holder:SeqOptionHolder, val option: QuestionOption) : View.OnClickListener {
    override fun onClick(view: View?) {
        if(holder.optionText.text.length > 0) {
            EventBus.getDefault().post(OptionSelectedEvent(option , true ,holder.adapter.options.size))
        }
    }

}
