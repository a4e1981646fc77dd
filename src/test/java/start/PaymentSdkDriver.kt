/*
 * Lets the tests drive the vendored payment SDK against the local backend, and prints what the SDK
 * returns. startPaymentSdk must run first: it starts the backend, points the SDK at it, lets the
 * SDK's HTTP client use cleartext and binds its TransactionService. payWithSdk then runs one
 * transaction through the SDK's screen followed by a status query, and returns both results. pay
 * loops over two amounts, and PaymentSdkFlowTest makes the same two calls and checks the results.
 */
package start

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import com.valdano.android.sdk.api.PhonePe
import com.valdano.android.sdk.api.PhonePeBuilder
import com.valdano.android.sdk.api.listeners.DataListener
import com.valdano.android.sdk.base.model.ErrorInfo
import com.valdano.android.sdk.base.model.TransactionRequest
import com.valdano.android.sdk.base.model.TransactionStatus
import com.valdano.android.sdk.data.rest.NetworkConstants
import com.valdano.android.sdk.di.DataObjectFactory
import com.valdano.android.sdk.ui.debit.views.TransactionActivity
import com.valdano.android.sdk.ui.service.TransactionService
import okhttp3.ConnectionSpec
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import java.util.Base64

/**
 * The payment SDK's example (not a test: its name keeps it out of `mvn test`):
 *   mvn -B -q test -Dtest=PaymentSdkDriver -Dsurefire.failIfNoSpecifiedTests=false
 * It starts the backend stand-in, whose payment part never takes money, and the SDK on it
 * ([startPaymentSdk]), then pays two amounts through the SDK ([payWithSdk]) and prints what the SDK
 * hands back: the result code of its screen and the status of the transaction.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentSdkDriver {
    @Test
    fun pay() {
        val app = startPaymentSdk()
        println("Payment server stand-in at ${NetworkConstants.getApiBaseUrlWithVersion(app)}")
        // The index appended to the timestamp keeps the two transaction ids distinct even when
        // both fall in the same millisecond.
        listOf(100L, 24900L).forEachIndexed { i, amount ->
            val transactionId = "TX${System.currentTimeMillis()}$i"
            val (result, status) = payWithSdk(app, transactionId, amount)
            // Any result code other than RESULT_OK is printed as RESULT_CANCELED, with the raw
            // number beside it.
            val code = if (result.resultCode == Activity.RESULT_OK) "RESULT_OK" else "RESULT_CANCELED"
            println("== amount $amount, transaction $transactionId")
            println("   result code $code (${result.resultCode}), key_txn_result ${result.resultIntent?.getStringExtra("key_txn_result")}")
            println("   status $status")
        }
    }
}

/**
 * Used in the request body and by PaymentSdkFlowTest to check the merchant id in the status.
 */
const val TEST_MERCHANT_ID = "TESTMERCHANT"

/**
 * Starts the backend stand-in, stores the SDK's server address setting pointing at it and
 * initialises the SDK with test merchant and app ids, as a merchant app would; then gives
 * TransactionActivity what Android would when it binds the SDK's own service.
 */
fun startPaymentSdk(): Application {
    startBackend()
    val app = RuntimeEnvironment.getApplication()
    // Saving the backend address is what makes the printed base URL and the SDK's requests point
    // at the local backend.
    NetworkConstants.saveIP(app, System.getProperty("talveren.backend"))
    PhonePe.init(PhonePeBuilder(app).setMerchantId(TEST_MERCHANT_ID).setAppId("TESTAPP"))
    // The SDK's client speaks TLS only (its connection specs drop CLEARTEXT) and the stand-in is
    // plain HTTP on 127.0.0.1: the SDK keeps its own client, which may also speak cleartext.
    DataObjectFactory.getInstance(app).run {
        // Keeps the client's current connection specs and adds CLEARTEXT; distinct drops the
        // duplicate if it was already present.
        okHttpClient = getOkHttpClient().newBuilder().connectionSpecs((getOkHttpClient().connectionSpecs() + ConnectionSpec.CLEARTEXT).distinct()).build()
    }
    // Robolectric does not bind services on its own. Registering the created service's binder for
    // this intent makes a bindService to TransactionService receive it at once.
    val service = Robolectric.setupService(TransactionService::class.java)
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, TransactionService::class.java),
        ComponentName(app, TransactionService::class.java), service.onBind(null))
    return app
}

/**
 * Starts the Intent of getTransactionIntent for [amount], takes the result of the SDK's screen
 * back once it finishes, then asks fetchTransactionStatus about the transaction: the screen's
 * result and the TransactionStatus (or ErrorInfo) that the SDK hands back.
 */
fun payWithSdk(app: Application, transactionId: String, amount: Long): Pair<ShadowActivity, Any> {
    // The JSON body is sent Base64-encoded for the /v3/debit path. An amount of 4900 goes in as
    // the JSON number 4900, unquoted.
    val data = """{"merchantId":"$TEST_MERCHANT_ID","transactionId":"$transactionId","amount":$amount}"""
    val request = TransactionRequest(Base64.getEncoder().encodeToString(data.toByteArray()), "/v3/debit", null, true)
    val screen = Robolectric.buildActivity(TransactionActivity::class.java, PhonePe.getTransactionIntent(app, request)).setup()
    // The SDK's screen finishes by itself. Its result code and intent are read from the shadow
    // before the activity is paused, stopped and destroyed.
    waitUntil { screen.get().isFinishing }
    val result = shadowOf(screen.get())
    screen.pause().stop().destroy()
    // status stays null until one of the listener's methods runs. waitFor returns it then, as
    // either a TransactionStatus or an ErrorInfo.
    var status: Any? = null
    // No X-VERIFY checksum: the example holds no merchant key.
    PhonePe.fetchTransactionStatus(transactionId, "", object : DataListener<TransactionStatus> {
        override fun onSuccess(t: TransactionStatus) { status = t }
        override fun onFailure(errorInfo: ErrorInfo) { status = errorInfo }
    })
    return result to waitFor { status }
}
