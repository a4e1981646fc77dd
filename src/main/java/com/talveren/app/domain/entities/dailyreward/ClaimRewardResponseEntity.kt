/*
 * Claim result with the request's date fields and bonus flag plus id, streak and timestamp;
 * rewards use RewardItemResponseEntity, and every field is nullable.
 */
package com.talveren.app.domain.entities.dailyreward

data class ClaimRewardResponseEntity(
    val id: String?,
    val userId: String?,
    val streak: Int?,
    val date: Int?,
    val month: Int?,
    val year: Int?,
    val timestamp: Long?,
    val rewards: List<RewardItemResponseEntity>?,
    val isBonus: Boolean?
)
