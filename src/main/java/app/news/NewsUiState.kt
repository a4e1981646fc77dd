package app.news

import app.core.Event2

/**
 * State of the paged LEARN and LAUGH lists (NewsViewModel, LaughViewModel), changed through
 * copy(). showDataError is the one-shot event for a successful page that carried no data.
 */
data class NewsUiState(
    val showLoading: Boolean = false,
    val showEmptyLayout: Boolean = false,
    val showHistoryLoading: Boolean = false,
    val showError: Boolean = false,
    val showDataError: Event2<Boolean>? = null
)

/** The name LaughViewModel and LaughFragment use for the same state. */
typealias NewsViewState = NewsUiState
