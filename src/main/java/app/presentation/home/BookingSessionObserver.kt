/*
 * Reacts to booking updates by showing or hiding the home screen's session card. A null booking
 * changes nothing and an inactive one hides the card. An active one whose session time lies ahead
 * shows the card and passes its data to the fragment, while an active one already past leaves the
 * card as it was.
 */
package app.presentation.home

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import android.widget.ImageView
import androidx.lifecycle.Observer
import app.eventbus.index.ViewIds
import app.resources.setImageRes
import com.talveren.app.domain.entities.booking.BookingDomain
import com.talveren.app.premium.R
import timber.log.Timber

class BookingSessionObserver(
    private val homeFragment: HomeFragment
) : Observer<BookingDomain?> {

    override fun onChanged(booking: BookingDomain?) {
        booking?.let {
            Timber.d("SessionUserIdRR : %s", it.userId)
            if (it.isActive) {
                // Only show the session card for sessions that are still in the future
                if (it.bookingData?.sessionTime != null && it.bookingData.sessionTime > System.currentTimeMillis()) {
                    homeFragment.layoutView.findViewById<ConstraintLayout>(ViewIds.layoutSession).visibility = View.VISIBLE
                    homeFragment.requireView().findViewById<ImageView>(ViewIds.seesionImage).setImageRes(R.drawable.ic_objects)
                    // OpenUpcomingSessionAction reads this id when it builds the upcoming-session
                    // screen.
                    homeFragment.sessionId = it.bookingId
                    homeFragment.updateBookingInfo(it.bookingData)
                    homeFragment.showSessionCountdown(it.bookingData)
                }
            } else {
                homeFragment.requireView().findViewById<ConstraintLayout>(ViewIds.layoutSession).visibility = View.GONE
            }
        }
    }
}
