/*
 * Returns a suspending click handler that only dismisses the given dialog.
 */
package app.quiz.chat

import android.view.View
import kotlinx.coroutines.CoroutineScope

internal fun dismissDialog(dialog: FifiExitDialog): suspend CoroutineScope.(View?) -> Unit = {
    dialog.dismiss()
}
