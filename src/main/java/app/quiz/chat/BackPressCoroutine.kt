/*
 * Returns a suspending click handler that ignores the view and calls the activity's onBackPressed.
 */
package app.quiz.chat

import android.view.View
import com.talveren.app.presentation.chat.ChatActivity
import kotlinx.coroutines.CoroutineScope

internal fun backPress(activity: ChatActivity): suspend CoroutineScope.(View?) -> Unit = {
    activity.onBackPressed()
}
