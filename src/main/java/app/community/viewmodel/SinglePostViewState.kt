/*
 * Immutable state for a single-post screen: visibility flags, one-shot Event2 signals for error,
 * deletion and coin awards, and comment and caption length limits defaulting to 1000.
 */
package app.community.viewmodel

import app.core.Event2

data class SinglePostViewState(
    val showLoading: Boolean = false,
    val showError: Event2<Boolean>? = null,
    val showProgressDialog: Boolean = false,
    val showNoInternetView: Boolean = false,
    val showNoPostsHere: Boolean = false,
    val postDeletedEvent : Event2<Boolean>? = null,
    val coinsAwardedEvent : Event2<CoinsAwardedParam?>? = null,
    val commentLength : Long = 1000,
    val captionLength : Long = 1000
)
