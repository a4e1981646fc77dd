/*
 * Holds a booking cancellation's type, id, active flag and booking id, each of which may be null.
 */
package com.talveren.app.domain.entities.booking

data class CancelBookingEntitity(
   val type: String?,
   val id: String?,
   val isActive: Boolean?,
   val bookingId: String?
)
