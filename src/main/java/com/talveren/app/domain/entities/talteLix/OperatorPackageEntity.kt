/*
 * Pairs a coin count with a value and currency; coins and value default to 0 but still accept
 * null.
 */
package com.talveren.app.domain.entities.talteLix

data class OperatorPackageEntity(
    val coins: Int? = 0,
    val value: Int? = 0,
    val currency: String?,
)
