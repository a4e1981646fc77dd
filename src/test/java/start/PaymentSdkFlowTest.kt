/*
 * Runs one payment of 4900 through the SDK helpers. It checks that the SDK's screen ends with
 * RESULT_CANCELED and that the status query reports a failed payment for the test merchant and the
 * same amount.
 */
package start

import android.app.Activity
import com.valdano.android.sdk.base.model.TransactionStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The vendored payment SDK, run as its example runs it: a payment ends unpaid, and its status says so. */
@RunWith(RobolectricTestRunner::class)
class PaymentSdkFlowTest {
    @Test
    fun paymentEndsUnpaidAndItsStatusSaysSo() {
        val (result, status) = payWithSdk(startPaymentSdk(), "TX-FLOW-1", 4900L)
        assertEquals(Activity.RESULT_CANCELED, result.resultCode)
        // The cast fails the test if the status query came back as an ErrorInfo.
        status as TransactionStatus
        assertFalse(status.isSuccess)
        assertEquals(TEST_MERCHANT_ID, status.paymentInfo.merchantId)
        assertEquals(4900L, status.paymentInfo.amount)
        assertEquals("FAILED", status.paymentInfo.paymentState)
    }
}
