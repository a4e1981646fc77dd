/*
 * Groups two optional user ids with the non-null user data and booking data of one booking.
 */
package com.talveren.app.domain.entities.booking

data class BookingRequest(
    val userId: String?,
    val verifiedUserId: String?,
    val userData: UserDataRequest,
    val bookingData: BookingDataRequest
)
