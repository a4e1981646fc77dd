/*
 * Singleton observer: onChanged drops the value and calls onEvent, which does nothing.
 */
package app.quiz.chat

import androidx.lifecycle.Observer

internal object UnitEventObserverTwo : Observer<Unit?> {
    override fun onChanged(result: Unit?) {
        onEvent()
    }

    fun onEvent() {}
}
