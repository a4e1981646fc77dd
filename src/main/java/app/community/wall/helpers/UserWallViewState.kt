/*
 * Immutable state for a user wall screen: plain Boolean flags for loading, dialog, offline, paging
 * and end-of-list views, and nullable Event2 wrappers for errors, empty posts, coin awards,
 * request submission and opening the shop. The comment and caption lengths both default to 1000.
 */
package app.community.wall.helpers

import app.core.Event2
import com.talveren.app.presentation.model.shopdata.ShopPresentation

data class UserWallViewState(
    val showLoading: Boolean = false,
    val showProgressDialog: Boolean = false,
    val showNoInternetView: Boolean = false,
    val showError: Event2<Boolean>? = null,
    val showNoPostsView: Event2<Boolean>? = null,
    val showLoadingMore: Boolean = false,
    val showEndOfPosts: Boolean = false,
    val coinsAwardedEvent: Event2<CoinsAwardedParam>? = null,
    val showRequestSubmittedEvent: Event2<Boolean>? = null,
    val openShopEvent: Event2<ShopPresentation>? = null,
    val commentLength: Long = 1000L,
    val captionLength: Long = 1000L,
)
