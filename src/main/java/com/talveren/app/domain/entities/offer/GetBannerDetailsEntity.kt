/*
 * Holds banner details as read-only properties, each nullable, so readers must handle missing
 * values.
 */
package com.talveren.app.domain.entities.offer

data class GetBannerDetailsEntity(
    val id: String?,
    val image: String?,
    val deepLink: String?,
    val order: Int?,
    val summary: String?,
    val coins: Int?,
    val isActive: Boolean?,
    val validTill: Long?,
    val countDown: Long?
)
