/*
 * Bundles the fields of a coin redemption request; every field is nullable and none has a default.
 */
package com.talveren.app.domain.entities.talteLix

data class RedeemCoinRequestEntity(
    val category: String?,
    val number: Long?,
    val operatorId: Int?,
    val value: Int?,
    val userId: String?,
    val coins: Int?,
)
