/*
 * Creates a user and one coin-paid chat booking three days ahead by posting to the backend, then
 * signs in as that user. From the dashboard's session card it opens the session and cancels it
 * through two dialogs. It then checks that OK asks for the dashboard and finishes the session
 * screen.
 */
package start

import android.view.View
import com.talveren.app.premium.R
import com.talveren.app.presentation.dashboard.DashboardActivity
import com.talveren.app.presentation.sessions.UpcomingSessionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Date

// A booked session, from the home tab's session card, for a user the stand-in holds with one booking.
@RunWith(RobolectricTestRunner::class)
class UpcomingSessionFlowTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            startBackend()
        }
    }

    @Test
    fun okOnTheCancelledSessionGoesBackToTheDashboard() {
        // The new user's id comes back as _id in the POST's answer and is used for the booking and
        // the sign-in.
        val user = postToBackend("v1/user", """{"name": "Kiran", "phone": "9100000121", "current_course_id": "c-eng-basic"}""").asJsonObject["_id"].asString
        // 3 × 86,400,000 ms = 259,200,000 ms, so the session lies three days after the test's
        // current time and counts as upcoming.
        val at = Date(System.currentTimeMillis() + 3 * 86_400_000L)
        // The date text and session_time both come from the same instant at, so the two fields
        // always agree.
        postToBackend("v1/booking", """{"user_id": "$user", "booking_data": {"session_type": "CHAT_SESSION", "date": "${SimpleDateFormat("yyyy-MM-dd").format(at)}",
            "time": "10:00", "duration": "15", "session_time": ${at.time}, "amount": 100, "paid_amount": "100", "payment_method": "COINS", "course_id": "c-eng-basic"}}""")
        signInAs(user)
        val host = Host()
        host.start()
        val dashboard = host.follow()
        waitFor { dashboard.findViewById<View>(R.id.sessionDetails)?.takeIf { it.isShown } }.performClick()
        val session = host.follow()
        assertTrue(session is UpcomingSessionActivity)
        session.findViewById<View>(R.id.cancelSession).performClick()
        // btnPositive confirms the cancel. The next line's OK belongs to a later dialog, so each
        // wait reads whichever dialog was shown last.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnPositive) }.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.ok) }.performClick()
        // The recorded Intent must name DashboardActivity, and the session screen must be
        // finishing.
        assertEquals(DashboardActivity::class.java.name, waitFor { shadowOf(session).nextStartedActivity }.component!!.className)
        assertTrue(session.isFinishing)
    }
}
