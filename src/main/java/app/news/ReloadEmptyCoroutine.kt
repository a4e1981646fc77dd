/*
 * A suspending CoroutineScope extension that calls retry on the given LaughFragment's view model.
 */
package app.news

import android.view.View
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.reloadEmptyCoroutine(view: View, fragment: LaughFragment) {
    fragment.viewModel.retry()
}
