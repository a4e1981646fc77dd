/*
 * Implements the suspending click-handler function type, so the click reaches invoke with the
 * scope passed first.
 */
package core.client.app.presentation.login

import android.view.View
import com.talveren.app.presentation.login.LoginActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Click on the change-language row: asks the view model to show the language selection. */
class LanguageChangeHandler(
    private val activity: LoginActivity,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<Unit>?
) : suspend CoroutineScope.(View) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View) {
        // The dialog itself is not opened here; this only asks the view model.
        activity.viewModel.showLanguageSelection()
    }
}
