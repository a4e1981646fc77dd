/*
 * The three one-shot readers share the hasBeenHandled flag, so whichever is read first takes the
 * value and peekContent leaves the flag alone. The flag's setter is private, so only a read can
 * set it.
 */
package app.core

/**
 * A value posted through LiveData that is to be acted on once: content, getContentIfNotHandled()
 * and consume() hand it out the first time only (null after that); peekContent() always gives it.
 * The screens read `state.xEvent?.content` on every render, so a read must take the event.
 */
open class Event<out T>(private val value: T) {

    /**
     * A getter with a side effect: even a log line that prints it takes the event and leaves null
     * for the real handler.
     */
    val content: T? get() = getContentIfNotHandled()

    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return value
    }

    fun consume(): T? = getContentIfNotHandled()

    fun peekContent(): T = value
}
