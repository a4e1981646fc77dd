/*
 * Pairs a shop item type with its discount percent; neither may be null.
 */
package com.talveren.app.domain.entities.offer

import com.talveren.app.domain.entities.shop.ShopItemType

data class OffersCategory(
    val shopType: ShopItemType,
    val discountPercent: Int
)
