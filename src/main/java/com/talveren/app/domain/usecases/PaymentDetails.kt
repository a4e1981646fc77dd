/*
 * Passes the given payment input straight to the payment repository and returns its payment
 * details result, or null, unchanged.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.PaymentRepository
import com.talveren.app.domain.entities.payment.Paytm

import app.rhythm.model.UserPay

import javax.inject.Inject

class PaymentDetails @Inject constructor(
    val paymentRepository: PaymentRepository
) : UseCase<UserPay, Paytm?>() {

    override fun execute(parameters: UserPay): Paytm? {
        return paymentRepository.getPaytmPaymentDetails(parameters)
    }
}
