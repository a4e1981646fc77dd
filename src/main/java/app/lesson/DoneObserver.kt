/*
 * An Observer of Unit? that routes each change to its private handleEvent method.
 */
package app.lesson

import androidx.lifecycle.Observer

object DoneObserver : Observer<Unit?> {
    override fun onChanged(value: Unit?) {
        handleEvent()
    }

    private fun handleEvent()
    {
    }
}
