/*
 * A shared observer that ignores every Unit emission; INSTANCE is a static field through
 * @JvmField.
 */
package app.quiz.chat

import androidx.lifecycle.Observer

class NoOpObserverF : Observer<Unit?> {

    companion object {
        @JvmField
        val INSTANCE = NoOpObserverF()
    }

    override fun onChanged(t: Unit?) {
        noOp()
    }

    fun noOp() {}
}
