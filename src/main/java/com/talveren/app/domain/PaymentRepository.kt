/*
 * Declares payment calls: converting an integer amount between currencies into a Double, Paytm
 * payment setup from a UserPay, posting transaction records, and re-verifying a Paytm order by id.
 */
package com.talveren.app.domain

import com.talveren.app.domain.entities.payment.Paytm
import com.talveren.app.domain.entities.payment.PaytmDetails
import com.talveren.app.domain.entities.payment.TransactionItem
import app.rhythm.model.UserPay

interface PaymentRepository {

    fun getConvertedAmount(sourceCurrency: String, targetCurrency: String, amount:Int): Double
    fun getPaytmPaymentDetails(paytmRequest: UserPay): Paytm?
    fun postPaymentDetails(transactionItem: TransactionItem): TransactionItem?
    fun paytmTransactionReVerify(orderId: String) :PaytmDetails?


}
