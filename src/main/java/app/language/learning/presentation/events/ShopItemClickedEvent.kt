package app.language.learning.presentation.events

import com.talveren.app.presentation.model.shopdata.ShopPresentation

/**
 * shopItem is the only property, so it alone decides equality.
 */
data class ShopItemClickedEvent(val shopItem: ShopPresentation)
