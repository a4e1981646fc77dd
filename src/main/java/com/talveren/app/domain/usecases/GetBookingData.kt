/*
 * Fetches booking data for a request. When the booking is free and data came back, it also clears
 * the current user's hasSessionToRedeem flag. The flag update never changes what is returned.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.ShopRepository
import com.talveren.app.domain.UserRepository
import com.talveren.app.domain.entities.booking.BookingDomain
import com.talveren.app.domain.entities.booking.BookingRequest
import javax.inject.Inject

class GetBookingData @Inject constructor(
    private val shopRepository: ShopRepository,
    private val userRepository: UserRepository,
    private val preferenceRepository: PreferenceRepository
) : UseCase<BookingRequest, BookingDomain?>() {

    override fun execute(parameters: BookingRequest): BookingDomain? {
        val bookingData = shopRepository.getBookingData(parameters)
        // The flag is cleared only after a non-null result, so a failed lookup leaves the user's
        // redeemable session untouched.
        if (parameters.bookingData.isFree && bookingData != null) {
            val userId = preferenceRepository.getCurrentUserId()
            if (userId != null) {
                val user = userRepository.getUser(userId)
                if (user != null) {
                    // The user is updated only if both the current id and the stored user are
                    // found.
                    userRepository.updateUser(user.copy(hasSessionToRedeem = false))
                }
            }
        }

        return bookingData
    }
}
