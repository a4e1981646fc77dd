/*
 * Holds one operator's name, image, id and an optional list of packages.
 */
package com.talveren.app.domain.entities.talteLix

data class OperatorItemEntity(
    val name: String?,
    val image: String?,
    val operatorId: Int?,
    val category: List<OperatorPackageEntity>?,
)
