/*
 * Pairs a nullable unitId string with a nullable translatable flag in a single immutable value.
 */
package com.talveren.app.domain.entities.community

data class CommunityAds(
    val unitId: String?,
    val translatable: Boolean?
)
