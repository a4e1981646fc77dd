/*
 * Thin forwards to the app.chat and utils helpers, so callers can set drawables, click handlers
 * and recogniser language tags through these names.
 */
package app.resources

import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.chat.onClick
import app.chat.setDrawable
import kotlinx.coroutines.CoroutineScope
import utils.toLanguageCode

fun ImageView.setImageRes(@DrawableRes resId: Int) = setDrawable(resId)

/**
 * Its JVM signature matches the extension's, so it needs another JVM name.
 */
@JvmName("setImageResOn")
fun setImageRes(view: ImageView, @DrawableRes resId: Int) = view.setDrawable(resId)

/** Runs the suspend handler in a coroutine on the main thread when the view is clicked. */
fun View.setClickAction(handler: suspend CoroutineScope.(View) -> Unit) = onClick(handler = handler)

/** The BCP 47 tag the speech recogniser takes, e.g. "hi-IN". */
fun String.toLanguageTag(): String = toLanguageCode()
