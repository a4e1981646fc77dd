/*
 * Plays the start sound when the fragment holds an id for it, then calls the view model's refresh.
 */
package app.presentation.home

import android.view.View
import kotlinx.coroutines.CoroutineScope

class RefreshAction(
    private val fragment: HomeFragment
) : ViewAction {
    override suspend fun CoroutineScope.invoke(view: View?) {
        fragment.startSoundId?.let { soundId ->
            fragment.playSound(soundId.toInt())
        }
        fragment.viewModel.refresh()
    }
}
