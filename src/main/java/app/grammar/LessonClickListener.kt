/*
 * On click, posts an OpenLessonEvent with the stored unit and lesson ids on the default EventBus.
 */
package app.grammar

import android.view.View
import app.events.OpenLessonEvent
import org.greenrobot.eventbus.EventBus

class LessonClickListener(
    private val unitId: String,
    private val lessonId: String
) : View.OnClickListener {

    override fun onClick(v: View?) {
        EventBus.getDefault().post(OpenLessonEvent(unitId, lessonId))
    }
}
