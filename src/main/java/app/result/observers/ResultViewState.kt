/*
 * Holds the result screen's flags; the view model changes them only through copy.
 */
package app.result.observers

import app.core.Event2

data class ResultViewState(

    val showLoading: Boolean = false,
    val showCurrentUnitData: Boolean = false,
    val showError: Event2<Boolean>? = null,
    val showLayout: Boolean = true,
    val navigateToNextEvent: Event2<Boolean>? = null
)
