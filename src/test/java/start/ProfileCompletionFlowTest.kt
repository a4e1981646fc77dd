/*
 * Checks that completing a profile field saves it on the backend and pays 5 coins for it. Both
 * tests go from the Dashboard through the drawer header and the profile's Edit to the list of
 * rewarded fields. They read the user's coins before the change and then wait until the backend
 * shows the new value and the coins plus 5. The first test uses a learner who signed up by phone
 * and has no name. The second uses a learner who signed in without a phone and confirms one
 * through the phone entry screen.
 */
package start

import android.content.Context
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.talveren.app.premium.R
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The profile completion screen, reached from the drawer's header and the profile's Edit, for a
// user signed in by phone (who has no name yet).
@RunWith(RobolectricTestRunner::class)
class ProfileCompletionFlowTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            startBackend()
        }
    }

    @Test
    fun aNameSavedOnTheCompletionScreenLandsOnTheBackendWithItsCoins() {
        val host = Host()
        // newLearner signs up through the app with this phone and returns the Dashboard. The user
        // id is then read from the preferences the app wrote.
        val dashboard = host.newLearner("9100000111")
        val userId = RuntimeEnvironment.getApplication().getSharedPreferences("com.talveren.app.PREFERENCE_FILE_MAIN", Context.MODE_PRIVATE).getString("user_id", null)!!
        val coins = backendUser(userId)["coins"].asInt
        Thread.sleep(500) // the Dashboard takes no click in its first 500 ms
        dashboard.findViewById<View>(R.id.layoutNavHeader).performClick()
        waitFor { host.follow().findViewById<View>(R.id.buttonEditProfile) }.performClick()
        val fields = host.follow().findViewById<RecyclerView>(R.id.recyclerViewRewardedFields)
        // Position 0 of the fields list is the name field, and position 1 is the mobile field.
        val name = waitFor { fields.findViewHolderForAdapterPosition(0)?.itemView }
        name.findViewById<EditText>(R.id.editTextField).setText("Meera")
        name.findViewById<View>(R.id.buttonUpdate).performClick()
        waitUntil { backendUser(userId)["name"]?.asString == "Meera" }
        // The reward is fixed at 5, so a balance of 10 before must become 15.
        waitUntil { backendUser(userId)["coins"].asInt == coins + 5 }
    }

    @Test
    fun aMobileNumberConfirmedWithItsCountryCodeIsSavedWithItsCoins() {
        val userId = learnerLikeAsha() // signed in without a phone number
        signInAs(userId)
        val coins = backendUser(userId)["coins"].asInt
        val host = Host()
        host.start()
        val dashboard = host.follow()
        Thread.sleep(500) // the Dashboard takes no click in its first 500 ms
        dashboard.findViewById<View>(R.id.layoutNavHeader).performClick()
        waitFor { host.follow().findViewById<View>(R.id.buttonEditProfile) }.performClick()
        val fields = host.follow().findViewById<RecyclerView>(R.id.recyclerViewRewardedFields)
        waitFor { fields.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<View>(R.id.updateBtnMobile) }.performClick()
        // The country code and the number must be stored joined with a plus, as +919876543210.
        host.forResult { it.enterPhone("91", "9876543210") }
        waitUntil { backendUser(userId)["phone"]?.asString == "+919876543210" }
        waitUntil { backendUser(userId)["coins"].asInt == coins + 5 }
    }
}
