/*
 * Immutable shop entry with every field nullable, pairing a session kind and an item type with
 * ShopItem values.
 */
package com.talveren.app.domain.entities.shop

data class Shop(
    val displayText: String?,
    val image: String?,
    val id:String?,
    val type: SessionType?,
    val clickAction : String?,
    val name : String?,
    val slug : String?,
    val shopType: ShopItemType?,
    val items :List<ShopItem>?

)
