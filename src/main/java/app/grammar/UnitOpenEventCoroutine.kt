package app.grammar

import android.view.View
import app.events.OpenUnitTestEvent
import com.talveren.app.domain.entities.course.Unit
import l.a.x_2
import x.b.a.c

/**
 * Builds an OpenUnitTestEvent from the unit's id alone and hands it to c.e().a.
 */
internal suspend fun openUnitTestEvent(scope: x_2, v: View?, item: Unit) {
    c.e().a(OpenUnitTestEvent(item.id))
}
