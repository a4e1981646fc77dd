/*
 * Immutable value holding a date range, an hour range and their formats.
 */
package com.talveren.app.domain.entities.shop

data class Availability(
    val startDate: String,
    val endDate: String,
    val startHour :Int,
    val endHour: Int,
    val hourFormat : Int,
    val dateFormat: String
)
