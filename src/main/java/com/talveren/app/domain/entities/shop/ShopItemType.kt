/*
 * Seven item categories, used as the shopType of both Shop and ShopItem.
 */
package com.talveren.app.domain.entities.shop

enum class ShopItemType {
    AD_FREE,
    COINS,
    CHAT_SESSION,
    CALL_SESSION,
    CERTIFICATE,
    COURSE,
    MISC
}
