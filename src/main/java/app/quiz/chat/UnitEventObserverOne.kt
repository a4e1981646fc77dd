/*
 * Singleton observer that ignores each emitted value and calls onEvent, which is empty.
 */
package app.quiz.chat

import androidx.lifecycle.Observer

internal object UnitEventObserverOne : Observer<Unit?> {
    override fun onChanged(result: Unit?) {
        onEvent()
    }

    fun onEvent() {}
}
