/*
 * Groups a list of operator items under an id and a category; all three values are immutable and
 * nullable.
 */
package com.talveren.app.domain.entities.talteLix

data class RedeemOperatorEntity(
    val id: String?,
    val category: String?,
    val items: List<OperatorItemEntity>?
)
