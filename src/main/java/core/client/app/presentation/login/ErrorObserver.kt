/*
 * A single shared object, so every LiveData can use the same instance; it only logs and never
 * touches the screen.
 */
package core.client.app.presentation.login

import androidx.lifecycle.Observer
import timber.log.Timber

/** Logs the exception of a failed login or course step; the screen shows the error through its state. */
object ErrorObserver : Observer<Exception> {
    override fun onChanged(exception: Exception) {
        Timber.e(exception)
    }
}
