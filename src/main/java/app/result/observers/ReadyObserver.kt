/*
 * Forwards every emission, null included, to trigger, whatever its value.
 */
package app.result.observers

import androidx.lifecycle.Observer

object ReadyObserver: Observer<kotlin.Unit?> {
    override fun onChanged(voidResult: kotlin.Unit?) {
       trigger()
    }

    fun trigger() {
    }
}
