/*
 * Immutable session record; only its type is required, the other fields may be null.
 */
package com.talveren.app.domain.entities.shop

data class Session(
    val  isDefault :Boolean?,
    val id : String?,
    val type : SessionType,
    val items : List<ShopItem>?
)
