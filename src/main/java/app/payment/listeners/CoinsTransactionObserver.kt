/*
 * Records a coin payment when the coin count emits. For any non-null value it logs the current
 * time, builds a TransactionItem marked as a successful COINS payment with coins DEDUCTED, and
 * passes it to postPaymentData on the activity reached through the owner callback. The emitted
 * number is only checked for null; every amount is read from the activity.
 */
package app.payment.listeners

import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.payment.PaymentMethod
import com.talveren.app.domain.entities.payment.PaymentStatus
import com.talveren.app.domain.entities.payment.TransactionItem
import com.talveren.app.domain.entities.transaction.CoinsTransactionStatus
import com.talveren.app.presentation.payment.PaymentActivity
import java.text.SimpleDateFormat
import java.util.Date
import timber.log.Timber

class CoinsTransactionObserver(
    private val owner: PaymentActivity.CoinsCallback
) : Observer<Int?> {

    override fun onChanged(coins: Int?) {
        coins?.let {
            // The time is formatted and parsed back with this pattern only so the log below can
            // print it in other layouts; none of it reaches the transaction.
            val simpleDateFormat = SimpleDateFormat("dd/M/yyyy hh:mm:ss")
            val currentDateTime = simpleDateFormat.format(Date())
            currentDateTime.let { date ->
                val parsingDateTime: Date? =
                    simpleDateFormat.parse(date)
                Timber.d(
                    "Current Date is  $date${
                        SimpleDateFormat("HH:mm").format(
                            parsingDateTime
                        )
                    } ${SimpleDateFormat("yyyy-MM-dd").format(parsingDateTime)}"
                )
            }
            with(owner) {
                // amount and coinsAmount both come from activity.amount converted with toInt, so
                // they always match; timestamp is the emission time in epoch milliseconds, and
                // paytmDetails is whatever the activity holds at that moment.
                val transactionItem = TransactionItem(
                    null,
                    "",
                    "",
                    PaymentMethod.COINS,
                    PaymentStatus.SUCCESS,
                    null,
                    null,
                    paytmPaymentDetails = activity.paytmDetails,
                    amount = activity.amount.toInt(),
                    isFree = activity.isFree,
                    purchasedItem = activity.purchasedItemPresentation.purchasedItem
                        ?.let {
                            // This mapping runs only when the activity holds a purchased item;
                            // otherwise purchasedItem is null.
                            activity.mapper.toPurchasedItem(it)
                        },
                    timestamp = System.currentTimeMillis(),
                    coinsTransactionStatus = CoinsTransactionStatus.DEDUCTED,
                    coinsAmount = activity.amount.toInt()
                )
                activity.postPaymentData(transactionItem = transactionItem)
            }
        }
    }
}
