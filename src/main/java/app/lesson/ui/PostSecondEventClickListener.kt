/*
 * Posts a fresh FetchNextQuestionEvent on the default EventBus on every click, through one shared
 * companion instance.
 */
package app.lesson.ui

import android.view.View
import app.events.FetchNextQuestionEvent
import org.greenrobot.eventbus.EventBus

class PostSecondEventClickListener : View.OnClickListener {
    companion object {
        val instance = PostSecondEventClickListener()
    }

    override fun onClick(v: View?) {
        EventBus.getDefault().post(FetchNextQuestionEvent())
    }
}
