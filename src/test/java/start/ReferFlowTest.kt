package start

import android.os.Bundle
import android.view.View
import app.refer.ReferSuccessDialog
import com.talveren.app.premium.R
import com.talveren.app.presentation.refer.ReferAndEarnActivity
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

// Refer and earn, as the referral notification ("80") opens it for the seed user.
@RunWith(RobolectricTestRunner::class)
class ReferFlowTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            startBackend()
        }
    }

    @Test
    fun theReferralNotificationOpensReferAndEarnWithItsPopup() {
        val app = RuntimeEnvironment.getApplication()
        // As on a device, a screen the manifest does not declare cannot be started.
        shadowOf(app).checkActivities(true)
        signInAs("u-asha")
        val host = Host()
        host.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.putExtra("push", Bundle().apply { putString("deepLink", "80") }))
        assertTrue(host.follow() is ReferAndEarnActivity)
        val popup = waitFor { ShadowDialog.getLatestDialog() as? ReferSuccessDialog }
        popup.findViewById<View>(R.id.btnOkay).performClick()
        waitUntil { !popup.isShowing }
    }
}
