/*
 * A LiveData observer of Unit signals; each emission calls handleSignal.
 */
package app.quiz.chat

import androidx.lifecycle.Observer

object ResetSignalObserver : Observer<Unit?> {
    override fun onChanged(t: Unit?) {
        handleSignal()
    }

    fun handleSignal() {
    }
}
