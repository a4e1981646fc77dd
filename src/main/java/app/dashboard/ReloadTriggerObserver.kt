/*
 * Observer for a Unit event stream that does nothing on emission.
 */
package app.dashboard

import androidx.lifecycle.Observer

object ReloadTriggerObserver : Observer<Unit?> {
    override fun onChanged(unit: Unit?) {
        // The event carries no work here.
    }
}
