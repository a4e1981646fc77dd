/*
 * Holds what the grammar screen renders as one immutable value; GrammarViewModel replaces it by
 * copy, and the two event fields carry navigation requests.
 */
package app.grammar

import app.core.Event2

data class GrammarViewState(
    val showLoading: Boolean = true,
    val showLoadingData: Boolean = false,
    val showModuleError: Boolean = false,
    val showEmptyLayout: Boolean = false,
    val startLessonEvent: Event2<Param>? = null,
    val startUnitTestEvent: Event2<String>? = null
) {
    data class Param(
        val unitId: String,
        val lessonId: String
    )
}
