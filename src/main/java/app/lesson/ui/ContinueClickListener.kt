package app.lesson.ui

import android.view.View
import app.events.FetchNextQuestionEvent
import x.b.a.c

/**
 * Stateless, so the single instance can be shared by any number of views.
 */
internal object ContinueClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        c.e().a(FetchNextQuestionEvent())
    }
}
