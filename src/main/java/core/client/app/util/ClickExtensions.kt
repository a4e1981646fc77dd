package core.client.app.util

import android.view.View
import app.chat.onClick
import kotlinx.coroutines.CoroutineScope

/** Runs the suspend handler in a coroutine on the main thread when the view is clicked. */
fun View.onClickAsync(handler: suspend CoroutineScope.(View) -> Unit) = onClick(handler = handler)
