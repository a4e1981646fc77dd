package com.talveren.app.domain.entities.booking

/**
 * Domain model for a booking
 */



data class BookingDomain(
    val type: String?,
    val isActive: Boolean,
    val id: String?,
    val userId: String?,
    val userData: UserDataBooking?,
    val bookingData: BookingData?,
    val bookingId: String?,
    val createdAt: String?,
    val updatedAt: String?,
    val v: Int?
)
