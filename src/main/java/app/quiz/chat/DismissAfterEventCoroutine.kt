package app.quiz.chat

import android.view.View
import app.events.ExitEvent
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus

// Posts an ExitEvent on the event bus before closing the dialog.
internal fun dismissAfterEvent(dialog: FifiExitDialog): suspend CoroutineScope.(View?) -> Unit = {
    EventBus.getDefault().post(ExitEvent())
    dialog.dismiss()
}
