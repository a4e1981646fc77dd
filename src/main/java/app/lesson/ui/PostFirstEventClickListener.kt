/*
 * Posts a fresh ButtonClickedEvent on the default EventBus on every click, through one shared
 * companion instance.
 */
package app.lesson.ui

import android.view.View
import app.main.lesson.ui.events.ButtonClickedEvent
import org.greenrobot.eventbus.EventBus

class PostFirstEventClickListener : View.OnClickListener {
    companion object {
        val instance = PostFirstEventClickListener()
    }

    override fun onClick(v: View?) {
        EventBus.getDefault().post(ButtonClickedEvent())
    }
}
