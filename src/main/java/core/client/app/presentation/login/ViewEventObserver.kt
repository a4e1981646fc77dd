/*
 * Observes the navigation events for logging only, alongside the screen's own handling of them.
 */
package core.client.app.presentation.login

import androidx.lifecycle.Observer
import app.core.Event2
import app.core.Screen
import com.talveren.app.presentation.login.LoginActivity
import timber.log.Timber

/**
 * Logs where the login flow goes next. It only peeks: the same event is the state's
 * navigateEvent, which LoginActivity.renderState consumes to open the screen.
 */
class ViewEventObserver(private val activity: LoginActivity) : Observer<Event2<Screen>> {
    override fun onChanged(event: Event2<Screen>) {
        // peekContent reads the screen without marking the event handled, so renderState can still
        // consume it.
        Timber.d("Login navigates to ${event.peekContent()} from ${activity.localClassName}")
    }
}
