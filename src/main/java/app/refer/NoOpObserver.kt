/*
 * Observer that accepts Unit updates and ignores them; the companion exposes one shared instance.
 */
package app.refer

import androidx.lifecycle.Observer

class NoOpObserver : Observer<Unit> {

    override fun onChanged(void: Unit) {
        noOp()
    }

    private fun noOp() {}

    companion object {

        val instance: NoOpObserver = NoOpObserver()
    }
}
