/*
 * Opens the upcoming-session screen by copying the session details held on the fragment into an
 * UpcomingSession and passing it to UpcomingSessionActivity as the "upcoming_session" extra via
 * Anko's startActivity. The values are whatever the fragment holds at click time, such as the
 * sessionId set by BookingSessionObserver.
 */
package app.presentation.home

import android.view.View
import com.talveren.app.data.model.UpcomingSession
import com.talveren.app.presentation.sessions.UpcomingSessionActivity
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.anko.startActivity

class OpenUpcomingSessionAction(
    private val fragment: HomeFragment
) : ViewAction {
    override suspend fun CoroutineScope.invoke(view: View?) {
        val upcomingSession = UpcomingSession(
            bookingId = fragment.sessionId,
            durationInMinutes = fragment.duration,
            sessionType = fragment.sessionTypeLabel,
            timeLeft = fragment.daysUntilSession,
            price = fragment.paidAmount,
            date = fragment.formattedDate,
            timeFromTo = fragment.timeRangeText,
            currency = fragment.currency,
            paymentMethod = fragment.paymentMethod
        )
        fragment.requireActivity().startActivity<UpcomingSessionActivity>(
            "upcoming_session" to upcomingSession
        )
    }
}
