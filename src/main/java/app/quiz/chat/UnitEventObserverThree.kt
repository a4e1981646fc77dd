/*
 * Singleton observer that discards every value and runs onEvent, an empty method.
 */
package app.quiz.chat

import androidx.lifecycle.Observer

internal object UnitEventObserverThree : Observer<Unit?> {
    override fun onChanged(result: Unit?) {
        onEvent()
    }

    fun onEvent() {}
}
