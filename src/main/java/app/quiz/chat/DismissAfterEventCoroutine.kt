package app.quiz.chat

import android.view.View
import app.events.ExitEvent
import kotlinx.coroutines.CoroutineScope

// Posts an ExitEvent on the event bus before closing the dialog.
internal fun dismissAfterEvent(dialog: FifiExitDialog): suspend CoroutineScope.(View?) -> Unit = {
    x.b.a.c.e().a(ExitEvent())
    dialog.dismiss()
}
