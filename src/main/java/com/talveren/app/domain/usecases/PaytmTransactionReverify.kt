/*
 * Hands a transaction string to the payment repository's re-verification call and returns the
 * transaction details it gives back, or null, unchanged.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.PaymentRepository
import com.talveren.app.domain.entities.payment.PaytmDetails

import javax.inject.Inject

class PaytmTransactionReverify @Inject constructor(
    val paymentRepository: PaymentRepository
) : UseCase<String, PaytmDetails?>() {

    override fun execute(parameters: String): PaytmDetails? {
        return paymentRepository.paytmTransactionReVerify(parameters)
    }
}
