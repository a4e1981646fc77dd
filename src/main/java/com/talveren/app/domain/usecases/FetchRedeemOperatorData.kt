/*
 * Returns the redeem operator list from the transaction repository as is; it takes no input and
 * adds no filtering, so a null result stays null.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.TransactionRepository
import com.talveren.app.domain.entities.talteLix.RedeemOperatorEntity
import javax.inject.Inject

class FetchRedeemOperatorData @Inject constructor(private val transactionRepository: TransactionRepository) :UseCase<Unit, List<RedeemOperatorEntity>?>() {

    override fun execute(parameters: Unit): List<RedeemOperatorEntity>? {
        return transactionRepository.getRedeemOperatorDetails()
    }
}
