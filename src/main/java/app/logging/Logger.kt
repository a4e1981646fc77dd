package app.logging

import timber.log.Timber

/**
 * Debug logging of the app, written to Timber.
 */
object Logger {
    fun log(message: String) {
        Timber.d(message)
    }

    fun debug(message: String) {
        Timber.d(message)
    }
}
