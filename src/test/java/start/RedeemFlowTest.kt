/*
 * Tests redeeming coins for a package. pickTheTenRupeePackage creates a user with a given balance
 * and launches the app with a push extra carrying link 96, which must open the redeem screen. It
 * then picks the Rs 10 package, priced at 100 coins, and presses Next. With 500 coins the payment
 * screen follows and the balance drops to 400. With 40 coins a toast refuses the redemption and no
 * screen starts.
 */
package start

import android.app.Activity
import android.os.Bundle
import android.widget.EditText
import com.talveren.app.premium.R
import com.talveren.app.presentation.taltelix.RedeemCoinPaymentActivity
import com.talveren.app.presentation.taltelix.TalteLixActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

// Redeeming coins for an operator's package (the screen the app's link 96 opens), against the backend stand-in.
@RunWith(RobolectricTestRunner::class)
class RedeemFlowTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            startBackend()
        }
    }

    private val host = Host()
    private val app = RuntimeEnvironment.getApplication()
    private val backend get() = System.getProperty("talveren.backend")

    /** A user of [coins] coins opens the redeem screen and picks North Mobile's Rs 10 package (100 coins), then Next. */
    private fun pickTheTenRupeePackage(phone: String, coins: Int): Pair<String, Activity> {
        // The balance is set directly on the new user, so each test controls whether the 100 coins
        // are affordable.
        val user = postToBackend("v1/user", """{"name": "Om", "phone": "$phone", "current_course_id": "c-eng-basic", "coins": $coins}""").asJsonObject["_id"].asString
        signInAs(user)
        // The launcher intent with a push bundle makes the app go straight to the redeem screen.
        host.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.putExtra("push", Bundle().apply { putString("deepLink", "96") }))
        val redeem = host.follow()
        assertTrue(redeem is TalteLixActivity)
        waitUntil { "Rs 10 for 100 coins" in redeem.texts() }
        redeem.tap("Rs 10 for 100 coins")
        waitUntil { true } // the package's click goes through
        redeem.tap("Next")
        return user to redeem
    }

    @Test
    fun withEnoughCoinsThePackageIsRedeemedAndTheCoinsGoDown() {
        val (user, _) = pickTheTenRupeePackage("9100000178", 500)
        val pay = host.follow()
        assertTrue(pay is RedeemCoinPaymentActivity)
        pay.findViewById<EditText>(R.id.textPayName).setText("Om")
        pay.findViewById<EditText>(R.id.textPayMobile).setText("9800012345")
        pay.tap("Redeem Rs 10")
        // 500 minus the package's 100 coins leaves 400.
        waitUntil { backendUser(user)["coins"].asInt == 400 }
    }

    @Test
    fun withTooFewCoinsItIsRefused() {
        val (user, redeem) = pickTheTenRupeePackage("9100000179", 40)
        // 40 is below the 100 coins the package costs, so Next must show the insufficient-coins
        // toast, start nothing and leave all 40 coins.
        assertEquals(app.getString(R.string.insuffiecient_coins), waitFor { ShadowToast.getTextOfLatestToast() })
        assertNull(shadowOf(redeem).peekNextStartedActivity())
        assertEquals(40, backendUser(user)["coins"].asInt)
    }
}
