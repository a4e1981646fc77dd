/*
 * Records one like as a nullable user id and a nullable timestamp.
 */
package com.talveren.app.domain.entities.community

data class LikesCommunityEntity(
    val userId: String?,
    val timestamp: Long?
)
