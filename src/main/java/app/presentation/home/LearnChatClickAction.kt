/*
 * Handles the learn-chat click by logging an analytics event and playing the start sound when the
 * fragment holds an id for it, then asks the view model to start.
 */
package app.presentation.home

import android.view.View
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

class LearnChatClickAction(
    private val fragment: HomeFragment
) : ViewAction {
    override suspend fun CoroutineScope.invoke(view: View?) {
        fragment.preferences.logEvent("click_learn_chat")
        Timber.d("Analytics Start")
        fragment.startSoundId?.let { soundId ->
            fragment.playSound(soundId.toInt())
        }
        fragment.viewModel.onStartClicked()
    }
}
