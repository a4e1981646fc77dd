/*
 * Sets learning_methodology to 2 for the backend and checks two ways out of a new learner's
 * Dashboard. The Start button must open a LessonActivity on the first conversation lesson. The
 * second carousel banner must open ShopItemsActivity for CALL_SESSION items. Each test makes its
 * own learner through host.newLearner, under its own phone number.
 */
package start

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.talveren.app.premium.R
import com.talveren.app.presentation.lesson.LessonActivity
import com.talveren.app.presentation.shop.shopitems.ShopItemsActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The Home tab's Start card, with the learning method that Remote Config gives (2: straight to the next session).
@RunWith(RobolectricTestRunner::class)
class HomeTabFlowTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            // The property is set before startBackend, so that it is in place when the backend
            // comes up.
            System.setProperty("backend.remoteConfig.learning_methodology", "2")
            startBackend()
        }

        @JvmStatic @AfterClass fun done() {
            // System properties last for the whole test process, so clearing this one keeps later
            // classes off the setting.
            System.clearProperty("backend.remoteConfig.learning_methodology")
        }
    }

    private val host = Host()

    @Test
    fun startOpensTheSessionTheUsersProgressCallsFor() {
        // A new user who picked Everyday English (grammar and conversation) has no progress: its first conversation lesson comes first.
        val dashboard = host.newLearner("9100000176")
        waitFor { dashboard.findViewById<View>(R.id.textMessageMain)?.takeIf { it.isShown } }
        dashboard.findViewById<View>(R.id.buttonStart).performClick()
        val lesson = host.follow()
        assertTrue(lesson is LessonActivity)
        waitUntil { "Conversation: How much is it?" in lesson.texts() }
    }

    @Test
    fun theSeededTutorBannerOpensTheCallSessions() {
        val dashboard = host.newLearner("9100000179")
        // Waits until the adapter holds more than one banner, because position 1 is used below.
        val pager = waitFor { dashboard.findViewById<ViewPager>(R.id.carouselViewPager)?.takeIf { it.isShown && (it.adapter?.count ?: 0) > 1 } }
        // The user swipes to the second banner ("Book a call with a tutor") and taps it.
        pager.currentItem = 1
        // instantiateItem hands back the page's Fragment, whose view exists only once the pager
        // has created it, hence the wait.
        waitFor { (pager.adapter!!.instantiateItem(pager, 1) as Fragment).view }.findViewById<View>(R.id.imageViewCarousel).performClick()
        val shop = host.follow()
        assertTrue(shop is ShopItemsActivity)
        assertEquals("CALL_SESSION", shop.intent.getStringExtra("shop_item_type"))
    }
}
