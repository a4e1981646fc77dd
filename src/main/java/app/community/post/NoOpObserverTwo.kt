/*
 * Observer for Unit emissions that does nothing with any value.
 */
package app.community.post

import androidx.lifecycle.Observer

object NoOpObserverTwo : Observer<Unit?> {
    override fun onChanged(t: Unit?) {}
}
