package app.grammar

import android.view.View
import com.talveren.app.presentation.grammar.GrammarActivity
import kotlinx.coroutines.CoroutineScope

class GrammarActivityCoroutine(
    private val activity: GrammarActivity
) : suspend (CoroutineScope, View) -> Unit {
    /**
     * Scope and view are ignored. The click is left to the screen's onBackPressed().
     */
    override suspend fun invoke(scope: CoroutineScope, view: View) {
        activity.onBackPressed()
    }
}
