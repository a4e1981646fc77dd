package app.community.ui

import android.view.View
import app.language.learning.presentation.events.LaunchGrammarEvent
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus

/**
 * A click on the image of a quiz post: the screen opens the image full size (LaunchGrammarEvent).
 */
class McqImageClick(private val imageUrl: String) : suspend CoroutineScope.(View) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View) {
        EventBus.getDefault().post(LaunchGrammarEvent(imageUrl))
    }
}
