/*
 * Claim payload giving the day as separate year, month and date fields, all nullable.
 */
package com.talveren.app.domain.entities.dailyreward

data class ClaimRewardRequestEntity(
    val userId: String?,
    val year: Int?,
    val month: Int?,
    val date: Int?,
    val isBonus: Boolean?,
    val rewards: List<RewardTypeEntity>?
)
