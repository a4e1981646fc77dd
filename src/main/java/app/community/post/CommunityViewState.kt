/*
 * Immutable state for a community post screen. Its defaults describe the first render: loading
 * shown, and no error, dialog or embedded preview. The error, coin award and embedding info values
 * are wrapped in Event2 and stay null until set.
 */
package app.community.post

import app.core.Event2
import com.talveren.app.domain.entities.oembed.OEmbedInfo

data class CommunityViewState(
    val showLoading: Boolean = true,
    val showProgressDialog: Boolean = false,
    val showNoInternetView: Boolean = false,
    val showError: Event2<Boolean>? = null,
    val showLoadingMore: Boolean = false,
    val showEndOfPosts: Boolean = false,
    val coinsAwardedEvent: Event2<CoinsAwardedParam>? = null,
    val commentLength: Long = 1000L,
    val captionLength: Long = 1000L,
    val showEmbeddedView: Boolean = false,
    val showSuggestionError: Boolean = false,
    val embeddingLoading: Boolean = false,
    val embeddingInfo: Event2<OEmbedInfo>? = null
)
