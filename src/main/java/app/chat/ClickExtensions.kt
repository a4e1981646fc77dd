package app.chat

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Click helpers: each sets the view's click listener so that a click runs the suspend handler in a
 * new coroutine on the main dispatcher, with the clicked view as its argument. The names are the
 * ones the screens call; they all do the same.
 */
fun View.onClick(handler: suspend CoroutineScope.(View) -> Unit) = launchOnClicks(Dispatchers.Main, handler)

private fun View.launchOnClicks(context: CoroutineContext, handler: suspend CoroutineScope.(View) -> Unit) {
    setOnClickListener { v ->
        CoroutineScope(context).launch { handler(v) }
    }
}

fun View.launchOnClick(handler: suspend CoroutineScope.(View) -> Unit) = onClick(handler = handler)

@JvmName("launchOnClickCoroutine")
fun View.launchOnClick(coroutine: suspend CoroutineScope.(View) -> Unit, context: CoroutineContext = Dispatchers.Main) =
    launchOnClicks(context, coroutine)

fun View.launchOnView(coroutine: suspend CoroutineScope.(View) -> Unit) = onClick(handler = coroutine)

fun View.onClickLaunch(action: suspend CoroutineScope.(View) -> Unit) = onClick(handler = action)

fun View.onClickCoroutine(handler: suspend CoroutineScope.(View) -> Unit) = onClick(handler = handler)

fun View.onClickSuspend(handler: suspend CoroutineScope.(View) -> Unit) = onClick(handler = handler)

fun View.setOnClickCoroutine(handler: suspend CoroutineScope.(View) -> Unit) = onClick(handler = handler)

fun View.setClickHandler(handler: suspend CoroutineScope.(View) -> Unit) = onClick(handler = handler)

fun View.setOnClickAction(handler: suspend CoroutineScope.(View) -> Unit) = onClick(handler = handler)

@JvmName("setOnClickActionOn")
fun setOnClickAction(view: View, action: suspend CoroutineScope.(View) -> Unit) = view.onClick(handler = action)

fun View.setOnClick(handler: suspend CoroutineScope.(View) -> Unit) = onClick(handler = handler)

fun View.setOnClickHandler(handler: suspend CoroutineScope.(View) -> Unit) = onClick(handler = handler)

fun View.setOnClickWithScope(handler: suspend CoroutineScope.(View) -> Unit) = onClick(handler = handler)

fun View.onViewClick(handler: suspend CoroutineScope.(View) -> Unit) = onClick(handler = handler)

@JvmName("onViewClickOn")
fun onViewClick(view: View, handler: suspend CoroutineScope.(View) -> Unit) = view.onClick(handler = handler)

fun View.clicks(handler: suspend CoroutineScope.(View) -> Unit) = onClick(handler = handler)

fun View.launch(handler: suspend CoroutineScope.(View) -> Unit) = onClick(handler = handler)

fun View.launchClick(handler: suspend CoroutineScope.(View) -> Unit) = onClick(handler = handler)

fun View.launchInViewScope(handler: suspend CoroutineScope.(View) -> Unit) = onClick(handler = handler)
