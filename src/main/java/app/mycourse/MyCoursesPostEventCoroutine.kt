/*
 * Posts a new OpenMyCoursesEvent to the default EventBus on each run call.
 */
package app.mycourse

import app.events.OpenMyCoursesEvent
import org.greenrobot.eventbus.EventBus

class MyCoursesPostEventCoroutine {

    fun run()
    {
        EventBus.getDefault().post(OpenMyCoursesEvent())
    }
}
