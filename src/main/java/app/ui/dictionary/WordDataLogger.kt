/*
 * Logs each lookUpComplete emission at debug level through Timber.
 */
package app.ui.dictionary

import androidx.lifecycle.Observer
import timber.log.Timber

object WordDataLogger :  Observer<Unit?> {
    override fun onChanged(p0: Unit?) {
        Timber.d("Word Data $p0")
    }

}
