/*
 * Passes every emitted state on unchanged. Because LiveData gives a new observer its latest value,
 * a state is rendered again after the screen is recreated.
 */
package core.client.app.presentation.login

import androidx.lifecycle.Observer
import app.login.state.LoginViewState
import com.talveren.app.presentation.login.LoginActivity

/** Hands each login view state to the screen to render. */
class ViewStateObserver(private val activity: LoginActivity) : Observer<LoginViewState> {
    override fun onChanged(state: LoginViewState) {
        activity.renderState(state)
    }
}
