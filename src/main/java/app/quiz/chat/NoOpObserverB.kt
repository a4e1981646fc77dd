/*
 * A shared Unit observer whose onChanged does nothing; @JvmField makes INSTANCE a static field.
 */
package app.quiz.chat

import androidx.lifecycle.Observer

class NoOpObserverB : Observer<Unit?> {

    companion object {
        @JvmField
        val INSTANCE = NoOpObserverB()
    }

    override fun onChanged(t: Unit?) {
        noOp()
    }

    fun noOp() {}
}
