/*
 * Dialog state: a loading flag, plus the found definitions wrapped in Event2.
 */
package app.ui.dictionary

import com.talveren.app.domain.entities.dictionary.WordDefinition
import app.core.Event2

data class DialogDictionaryViewState(
    val showLoading: Boolean = false,
    val showMeaningEvent: Event2<List<WordDefinition>>? = null
)
