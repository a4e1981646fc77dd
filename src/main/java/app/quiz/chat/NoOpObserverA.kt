/*
 * A singleton Unit observer that ignores every emission; @JvmField exposes INSTANCE as a static
 * field.
 */
package app.quiz.chat

import androidx.lifecycle.Observer

class NoOpObserverA : Observer<Unit?> {

    companion object {
        @JvmField
        val INSTANCE = NoOpObserverA()
    }

    override fun onChanged(t: Unit?) {
        noOp()
    }

    fun noOp() {}
}
