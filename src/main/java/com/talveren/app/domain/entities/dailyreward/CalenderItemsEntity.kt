/*
 * One calendar day with claimed, current and bonus flags and nullable rewards.
 */
package com.talveren.app.domain.entities.dailyreward

data class CalenderItemsEntity(
    val day: Int,
    val isClaimed: Boolean,
    val isCurrent: Boolean,
    val isBonus: Boolean,
    val rewards: List<RewardTypeEntity>?
)
