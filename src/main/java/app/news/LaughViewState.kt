/*
 * An immutable set of screen flags, all false by default, plus two optional Event2 values that
 * default to null.
 */
package app.news

import app.core.Event2

data class LaughViewState(
    val showLoading:Boolean = false,
    val showEmptyLayout:Boolean = false,
    val showLaughListHistoryLoading:Boolean = false,
    val showError:Boolean = false,
    val showlaughDataError: Event2<Boolean>?=null,
    val nextSessionEvent:Event2<Unit>?=null
)
