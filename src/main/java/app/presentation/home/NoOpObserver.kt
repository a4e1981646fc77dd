/*
 * Observer for Unit streams that ignores every emission and does nothing.
 */
package app.presentation.home

import androidx.lifecycle.Observer

object NoOpObserver : Observer<Unit> {
    override fun onChanged(t: Unit) = noOp()

    fun noOp() = Unit
}
