/*
 * Pairs a year, month and day with nullable coins and a nullable list of CalenderItemsEntity.
 */
package com.talveren.app.domain.entities.dailyreward

data class GetRewardEntity(
    val year: Int,
    val month: Int,
    val date: Int,
    val coins: Int?,
    val calendar: List<CalenderItemsEntity>?
)
