/*
 * Observes Unit values and ignores them, because onChanged only calls the empty reset.
 */
package app.community.wall.helpers

import androidx.lifecycle.Observer

class NoOpObserver: Observer<Unit> {
    override fun onChanged(o: Unit) {
        reset()
    }

    fun reset() {
        // Do Nothing
    }
}
