/*
 * Passes the source and target language and an integer amount straight to the payment repository
 * and returns its converted amount, which may be null.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.PaymentRepository
import javax.inject.Inject

class GetConvertedAmount @Inject constructor(
    val paymentRepository: PaymentRepository
) :
    UseCase<GetConvertedAmount.Param, Double?>() {

    override fun execute(parameters: Param): Double? {

        return paymentRepository.getConvertedAmount(
            parameters.sourceLanguage,
            parameters.targetLanguage,
            parameters.amount
        )
    }


    /**
     * Groups the three inputs the conversion needs into one parameter.
     */
    data class Param(
        val sourceLanguage: String,
        val targetLanguage: String,
        val amount: Int
    )
}
