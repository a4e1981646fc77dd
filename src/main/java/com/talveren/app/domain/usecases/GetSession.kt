/*
 * Returns the current user's booked session only when its booking date is still ahead, and null
 * otherwise or when any lookup is missing.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.ShopRepository
import com.talveren.app.domain.entities.booking.BookingDomain
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject

class GetSession @Inject constructor(private val operationsManager: ShopRepository,
                                     private val preferenceRepository: PreferenceRepository) : UseCase<Unit, BookingDomain?>() {

    override fun execute(parameters: Unit): BookingDomain? {
        val currentUserId = preferenceRepository.getCurrentUserId() ?: return null
        val bookingSlotResponse = operationsManager.getSessionDetails(currentUserId) ?: return null
        val date = bookingSlotResponse.bookingData?.date ?: return null
        // The date is read as year-month-day at midnight in the default time zone. A booking dated
        // today is therefore already before now and yields null.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val parsedDated = simpleDateFormat.parse(date)
        val result =  (Date().before(parsedDated))
        Timber.d("Result booking Date" + result)
        // The result comes from a second getSessionDetails call, not from the response checked
        // above.
        if (result) return   operationsManager.getSessionDetails(currentUserId) ?: return null
        return null
    }

}
