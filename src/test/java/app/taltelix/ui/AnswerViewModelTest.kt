/*
 * Checks that AnswerViewModel's redeem path refuses a request the user's coins cannot cover,
 * before any repository request. The response stays empty, error and loading stay off, and the
 * coins stay untouched.
 */
package app.taltelix.ui

import app.SyncScheduler
import com.talveren.app.domain.*
import com.talveren.app.domain.entities.talteLix.RedeemCoinRequestEntity
import com.talveren.app.domain.usecases.GetUser
import com.talveren.app.domain.usecases.PostPaymentTransaction
import com.talveren.app.domain.usecases.PostRedeemPayment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnswerViewModelTest {

    @After
    fun restoreScheduler() = SyncScheduler.uninstall()

    @Test
    fun aRedeemForMoreCoinsThanTheUserHasIsRefusedBeforeAnyRequest() {
        SyncScheduler.install()
        // Only 40 coins, too few for the redeem below.
        val users = FakeUserRepository(testUser().copy(coins = 40))
        // Only the current user id is answered.
        val prefs = fake<PreferenceRepository>("getCurrentUserId" to "user1")
        // No TransactionRepository answer: reaching v1/redeem would fail the test.
        val viewModel = AnswerViewModel(PostRedeemPayment(users, fake(), prefs), PostPaymentTransaction(users, fake(), prefs),
            GetUser(users, fake(), prefs))
        // Both LiveData are observed so their values are kept for the checks.
        viewModel.redeemResponse.observeForever { }
        viewModel.paymentState.observeForever { }

        viewModel.requestRedeem(RedeemCoinRequestEntity("mobile", 9876543210L, 1, 50, null, 100))
        // Runs what the request posted to the main looper.
        SyncScheduler.idle()

        assertNull(viewModel.redeemResponse.value)
        // Refused (no response), not failed: the error view stays off.
        assertEquals(false, viewModel.paymentState.value?.showError)
        assertEquals(false, viewModel.paymentState.value?.showLoading)
        // The fake user's balance is still 40, so nothing was deducted.
        assertEquals(40, users.user.coins)
    }
}
