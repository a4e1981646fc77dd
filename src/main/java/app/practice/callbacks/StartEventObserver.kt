package app.practice.callbacks

import androidx.lifecycle.Observer

/**
 * Stateless singleton, so the same instance can be reused for observing.
 */
object StartEventObserver : Observer<Unit?> {
    override fun onChanged(aUnit: Unit?) {
        // Nothing to do; observing keeps the mapped state active.
    }
}
