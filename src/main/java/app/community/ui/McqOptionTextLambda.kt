/*
 * Labels an option with OptionLabels.label of its 1-based position, so position 0 asks for label
 * 1, then sets "label. optionText" on the TextView inside Dispatchers.Main. Because of that switch
 * it can be invoked from any coroutine context.
 */
package app.community.ui

import android.widget.TextView
import app.core.OptionLabels
import com.talveren.app.domain.entities.community.PostQuestionOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class McqOptionTextLambda(
    private val position: Int,
    private val option: PostQuestionOption,
    private val optionView: TextView
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val optionLabel = OptionLabels.label(position + 1)
        val optionText = "${optionLabel}. ${option.optionText}"
        withContext(Dispatchers.Main) {
            optionView.text = optionText
        }
    }
}
