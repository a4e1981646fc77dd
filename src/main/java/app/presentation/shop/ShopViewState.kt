/*
 * Holds the immutable state the shop screen renders. ShopViewModel replaces it with copy or with a
 * fresh instance.
 */
package app.presentation.shop

import app.core.Event
import com.talveren.app.presentation.model.shopdata.ShopPresentation

data class ShopViewState(
    val showLoading: Boolean = false,
    val showError: Boolean = false,
    val openShopEvent: Event<ShopPresentation>? = null
)
