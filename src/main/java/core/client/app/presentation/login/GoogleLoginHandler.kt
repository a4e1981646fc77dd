/*
 * Implements the suspending click-handler function type, so the click becomes a call to invoke
 * with the scope as its first parameter.
 */
package core.client.app.presentation.login

import android.view.View
import app.core.LoginMethod
import com.talveren.app.presentation.login.LoginActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Click on the Google login button: asks the view model to start the GOOGLE login. */
class GoogleLoginHandler(
    private val activity: LoginActivity,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<Unit>?
) : suspend CoroutineScope.(View) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View) {
        // Only forwards the GOOGLE login request to the view model.
        activity.viewModel.startLogin(LoginMethod.GOOGLE)
    }
}
