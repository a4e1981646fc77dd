/*
 * Actions are called as scope.invoke(view), and the view may be null, so implementations must
 * allow for that.
 */
package app.presentation.home

import android.view.View
import kotlinx.coroutines.CoroutineScope

/**
 * A click handler of the home screen, run in the click's coroutine scope with the clicked view.
 */
interface ViewAction {
    suspend fun CoroutineScope.invoke(view: View?)
}
