/*
 * Snapshot of the dictionary screen's visibility flags and wrapped payloads, replaced through copy
 * by the view model so unchanged fields persist.
 */
package app.dictionary

import app.core.Event
import com.talveren.app.domain.entities.dictionary.WordDefinition

data class DictionaryViewState(
    val showLoading: Boolean = false,
    val showReportLoading:Boolean=false,
    val showBackground: Boolean = true,
    val showWordMissingView: Boolean = false,
    val showMeaningView: Boolean = false,
    val showErrorEvent: Event<Boolean>? = null,
    val showMeaningEvent: Event<List<WordDefinition>>? = null
)
