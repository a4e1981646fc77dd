package app.main.core.extensions

import android.view.View
import app.chat.onClick
import kotlinx.coroutines.CoroutineScope

/** Runs the suspend handler in a coroutine on the main thread when the view is clicked. */
fun View.onClickWithCoroutine(handler: suspend CoroutineScope.(View) -> Unit) = onClick(handler = handler)
