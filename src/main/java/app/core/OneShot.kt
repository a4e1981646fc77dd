/*
 * Holds one flag: the first getContent() returns the value and sets the flag, and every later call
 * returns null.
 */
package app.core

/**
 * A value in a screen state that is to be acted on once: getContent() hands it out the first time
 * and null after that (SettingsState, ProfileUpdateState).
 */
class OneShot<out T>(private val content: T) {

    private var handled = false

    fun getContent(): T? {
        if (handled) return null
        handled = true
        return content
    }
}
