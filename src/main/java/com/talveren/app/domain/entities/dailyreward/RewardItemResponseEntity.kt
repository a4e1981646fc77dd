/*
 * Immutable reward item whose five fields, including validTill, are all nullable.
 */
package com.talveren.app.domain.entities.dailyreward

data class RewardItemResponseEntity(
    val type: String?,
    val multiplier: Int?,
    val validTill: Long?,
    val coins: Int?,
    val value: Int?,
)
