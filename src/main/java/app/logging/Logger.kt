/*
 * A thin debug logging wrapper. Both methods pass the message and its arguments to Timber.d
 * unchanged.
 */
package app.logging

import timber.log.Timber

/**
 * Debug logging of the app, written to Timber.
 */
object Logger {
    /** The message, formatted with [args] when there are any (as String.format). */
    fun log(message: String, vararg args: Any?) {
        Timber.d(message, *args)
    }

    fun debug(message: String, vararg args: Any?) {
        Timber.d(message, *args)
    }
}
