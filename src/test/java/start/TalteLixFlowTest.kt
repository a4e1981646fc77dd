/*
 * Starts the app from its launcher Intent with a push extra as the signed-in user, and checks that
 * the screen it reaches is TalteLix. It then taps the earn-coins text, presses Next in the dialog
 * that shows, and reads the Intent that the screen asks to start.
 */
package start

import android.os.Bundle
import android.view.View
import com.talveren.app.premium.R
import com.talveren.app.presentation.chat.ChatActivity
import com.talveren.app.presentation.taltelix.TalteLixActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

// The TalteLix screen as a notification ("96") opens it for the seed user.
@RunWith(RobolectricTestRunner::class)
class TalteLixFlowTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            startBackend()
        }
    }

    @Test
    fun howToEarnCoinsNextOpensTheChat() {
        val app = RuntimeEnvironment.getApplication()
        signInAs("u-asha")
        val host = Host()
        // getLaunchIntentForPackage gives the manifest's launcher Activity, and the !! fails the
        // test if none is declared.
        host.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.putExtra("push", Bundle().apply { putString("deepLink", "96") }))
        val taltelix = host.follow()
        assertTrue(taltelix is TalteLixActivity)
        taltelix.findViewById<View>(R.id.txvEarnCoin).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }.findViewById<View>(R.id.buttonNext).performClick()
        // Robolectric records the started Intent without opening it, so only the target class name
        // is compared.
        assertEquals(ChatActivity::class.java.name, waitFor { shadowOf(taltelix).nextStartedActivity }.component!!.className)
    }
}
