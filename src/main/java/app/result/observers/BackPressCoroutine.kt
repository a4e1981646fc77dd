/*
 * Hands the click on the given view to the result activity's back-press handling.
 */
package app.result.observers

import android.view.View
import com.talveren.app.presentation.result.ResultActivity
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.backPressCoroutine(
    it: View,
    activity: ResultActivity
) {
    activity.onBackPressed()
}
