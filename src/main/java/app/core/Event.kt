package app.core

/**
 * A value posted through LiveData that is to be acted on once: getContentIfNotHandled() and
 * consume() hand it out the first time only; peekContent() and content always give it.
 */
open class Event<out T>(val content: T) {

    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }

    fun consume(): T? = getContentIfNotHandled()

    fun peekContent(): T = content
}
