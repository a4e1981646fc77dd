/*
 * A view action that only forwards the click to the view model's start handler.
 */
package app.presentation.home

import android.view.View
import kotlinx.coroutines.CoroutineScope

class CoachTipAction(
    private val fragment: HomeFragment
) : ViewAction {
    override suspend fun CoroutineScope.invoke(view: View?) {
        fragment.viewModel.onStartClicked()
    }
}
