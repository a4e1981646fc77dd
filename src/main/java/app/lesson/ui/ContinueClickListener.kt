/*
 * A single stateless click listener shared by all users; each click posts a FetchNextQuestionEvent
 * to the default EventBus.
 */
package app.lesson.ui

import android.view.View
import app.events.FetchNextQuestionEvent
import org.greenrobot.eventbus.EventBus

internal object ContinueClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        EventBus.getDefault().post(FetchNextQuestionEvent())
    }
}
