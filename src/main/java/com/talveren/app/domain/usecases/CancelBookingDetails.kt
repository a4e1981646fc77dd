/*
 * Cancels a booking through the shop repository and, when that returns a result and a user id is
 * stored, calls getUser for that user with true as the second argument. That call's return value
 * is ignored, and the cancellation result is returned unchanged, null included.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.ShopRepository
import com.talveren.app.domain.UserRepository
import com.talveren.app.domain.entities.booking.CancelBookingEntitity

import javax.inject.Inject

class CancelBookingDetails @Inject constructor(
    private val shopRepository: ShopRepository,
    private val preferenceRepository: PreferenceRepository,
    private var userRepository: UserRepository
): UseCase<String, CancelBookingEntitity?>() {

    override fun execute(parameters: String): CancelBookingEntitity? {

        val booking = shopRepository.cancelBooking(parameters)

        if(booking != null) {
            val uid = preferenceRepository.getCurrentUserId()
            if(uid != null) {
                userRepository.getUser(uid, true)
            }
        }

        return booking
    }
}
