/*
 * Calls triggerNavigateToNext on the result activity's view model; the view argument is not read.
 */
package app.result.observers

import android.view.View
import com.talveren.app.presentation.result.ResultActivity
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.nextSessionCoroutine(
    it: View,
    activity: ResultActivity
) {
    activity.viewModel.triggerNavigateToNext()
}
