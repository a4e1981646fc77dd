/*
 * Wraps four blocking Api calls (currency conversion, payment posting, Paytm order reverification
 * and checksum generation) and maps their payloads to domain types through EntityMapper. Every
 * method builds its Retrofit call once, then executes a fresh clone on each attempt, sleeping and
 * retrying on 500..504 until the third attempt. Failures come back as null, or as 0.0 for
 * conversion, rather than as exceptions. The class keeps no state beyond its injected api and
 * mapper, so methods can be called in any order, but each one blocks the calling thread until it
 * finishes.
 */
package app.data.repository

import app.rhythm.model.UserPay
import app.data.mapper.EntityMapper
import com.talveren.app.data.remote.Api
import com.talveren.app.domain.entities.payment.Paytm
import com.talveren.app.domain.entities.payment.PaytmDetails
import com.talveren.app.domain.entities.payment.TransactionItem
import java.util.Random
import javax.inject.Inject
import timber.log.Timber

class PaymentRepository2
@Inject constructor(
        private val api: Api,
        private val mapper: EntityMapper
) {

    fun convertCurrency(sourceCurrency: String, targetCurrency: String, value: Int): Double {
        // The Call is created once, and a Retrofit Call can run only once, so each attempt below
        // executes a clone of it.
        val response = api.getConvertedValue(sourceCurrency, targetCurrency, value)
        var attempt = 0
        while(true) {
            attempt++
            val remoteResult = response.clone().execute()
            var retry = false
            // server errors (500..504) are retried after a randomized pause, up to three attempts
            when (remoteResult.code()) {
                in 500..504 -> {
                    try {
                        // The pause is (attempt xor 2 plus a random 0..99) tenths of a second.
                        // Attempt 1 gives 3..102, so 300..10200 ms. Attempt 2 gives 0..99, so
                        // 0..9900 ms. Attempt 3 gives 1..100, so 100..10000 ms, but retry then
                        // ends false, so the third response is returned after its pause.
                        Thread.sleep((((attempt xor 2) + Random().nextInt(100)) * 100).toLong())
                        retry = attempt < 3
                    } catch (e: InterruptedException) {
                        // On interrupt, retry stays false, so the 5xx response falls through and
                        // is returned as a failure.
                        e.printStackTrace()
                    }
                }
            }

            if (retry) {
                continue
            }

            return when {
                // A missing body, data or amount yields 0.0, the same as any non-success status,
                // so callers cannot tell a failed conversion from a real zero.
                remoteResult.isSuccessful -> remoteResult.body()?.data?.amount ?: 0.0
                else -> 0.0
            }
        }
    }

    fun postPayment(transactionItem: TransactionItem): TransactionItem? {

        // The item is mapped to the request model before the call is built, so a mapper exception
        // is thrown before any network attempt.
        val response = api.postPayment(mapper.toPostPayment(transactionItem))
        var attempt = 0
        while (true){
            attempt++
            val remoteResult = response.clone().execute()
            var retry = false
            when (remoteResult.code()) {
                in 500..504 -> {
                    try {
                        Thread.sleep((((attempt xor 2) + Random().nextInt(100)) * 100).toLong())
                        retry = attempt < 3
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }
            }

            if (retry) {
                continue
            }

            return when {
                remoteResult.isSuccessful -> {
                    val data = remoteResult.body()?.data
                    // A successful status with no data still returns null, the same result as a
                    // failed status.
                    if (data != null) {
                        val transactionItem = mapper.toTransactionItem(data)
                        Timber.d("Payment Response$transactionItem")
                        transactionItem
                    } else null
                }
                else -> null
            }
        }
    }

    fun reverifyPaytm(orderId: String): PaytmDetails? {
        val response = api.paytmTransactionReverify(orderId)
        var attempt = 0
        while (true) {
            attempt++
            val remoteResult = response.clone().execute()
            var retry = false
            when (remoteResult.code()) {
                in 500..504 -> {
                    try {
                        Thread.sleep((((attempt xor 2) + Random().nextInt(100)) * 100).toLong())
                        retry = attempt < 3
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }
            }

            if (retry) {
                continue
            }

            return if(remoteResult.isSuccessful && remoteResult.body()?.data != null) {
                // The !! relies on the null check just above, since body() is read a second time
                // here.
                mapper.toDomainPaytmDetails(remoteResult.body()?.data!!)
            } else null
        }
    }

    fun generateChecksum(userPay: UserPay): Paytm? {
        val response = api.generateChecksum(userPay)
        var attempt = 0
        while (true) {
            attempt++
            val remoteResult = response.clone().execute()
            var retry = false
            when (remoteResult.code()) {
                in 500..504 -> {
                    try {
                        Thread.sleep((((attempt xor 2) + Random().nextInt(100)) * 100).toLong())
                        retry = attempt < 3
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }
            }

            if (retry) {
                continue
            }

            // Exceptions thrown while mapping the checksum payload are caught, printed and turned
            // into null.
            try {
                return if (remoteResult.isSuccessful && remoteResult.body()?.data != null) {
                    mapper.toDomainPaytm(remoteResult.body()?.data!!)
                } else {
                    null
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
    }
}
