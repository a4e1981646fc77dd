package app.client.core.ui.events

import com.talveren.app.presentation.model.shopdata.ShopItemPresentation

/**
 * shopItem is the only property, so it alone decides equality.
 */
data class ShopItemEvent(val shopItem: ShopItemPresentation)
