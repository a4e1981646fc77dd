/*
 * Immutable reward type with four nullable fields and, unlike RewardItemResponseEntity, no
 * validTill.
 */
package com.talveren.app.domain.entities.dailyreward

data class RewardTypeEntity(
    val type: String?,
    val coins: Int?,
    val multiplier: Int?,
    val value: Int?,
)
