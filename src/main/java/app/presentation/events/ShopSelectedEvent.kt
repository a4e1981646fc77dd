package app.presentation.events

import com.talveren.app.presentation.model.shopdata.ShopPresentation

/**
 * shopItem is the only property, so receivers branch on its shopType.
 */
data class ShopSelectedEvent(val shopItem: ShopPresentation)
