/*
 * Singleton observer that accepts booking updates, null included, and does nothing with them.
 */
package app.shop.details

import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.booking.BookingDomain

object BookingChangedObserver: Observer<BookingDomain?> {
    override fun onChanged(booking: BookingDomain?) {
        noOp()
    }

    fun noOp(){

    }
}
