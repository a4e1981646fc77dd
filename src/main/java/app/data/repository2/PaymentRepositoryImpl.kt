/*
 * Maps the payment domain calls onto differently named remote operations: currency conversion,
 * checksum generation for a payment, re-verification by order id, and posting a transaction.
 */
package app.data.repository2

import app.rhythm.model.UserPay
import app.data.repository.PaymentRepository2
import com.talveren.app.domain.PaymentRepository
import com.talveren.app.domain.entities.payment.Paytm
import com.talveren.app.domain.entities.payment.PaytmDetails
import com.talveren.app.domain.entities.payment.TransactionItem

class PaymentRepositoryImpl(private val remoteDataSource: PaymentRepository2) :
    PaymentRepository {
    override fun getConvertedAmount(sourceCurrency: String, targetCurrency: String, amount: Int): Double =
        remoteDataSource.convertCurrency(sourceCurrency, targetCurrency, amount)

    /**
     * Payment details come from remote checksum generation for the given user payment, and a null
     * result passes through to the caller.
     */
    override fun getPaytmPaymentDetails(userPay: UserPay): Paytm? =
        remoteDataSource.generateChecksum(userPay)

    override fun paytmTransactionReVerify(orderId: String): PaytmDetails? =
        remoteDataSource.reverifyPaytm(orderId)

    /**
     * Returns the transaction as the remote source sends it back, or null.
     */
    override fun postPaymentDetails(transactionItem: TransactionItem): TransactionItem? =
        remoteDataSource.postPayment(transactionItem)
}
