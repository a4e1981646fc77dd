package app.language.learning.presentation.events

import com.talveren.app.presentation.model.shopdata.ShopItemPresentation

/**
 * shopItem is the only property, so it alone decides equality.
 */
data class LaunchShopItemEvent(val shopItem: ShopItemPresentation)
