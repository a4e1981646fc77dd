/*
 * Declares coin redemption and history: listing redeem operators, posting a redemption request for
 * a response, and reading one page of transactions by id and course; every result is nullable.
 */
package com.talveren.app.domain

import com.talveren.app.domain.entities.talteLix.RedeemCoinRequestEntity
import com.talveren.app.domain.entities.talteLix.RedeemCoinResponseEntity
import com.talveren.app.domain.entities.talteLix.RedeemOperatorEntity
import com.talveren.app.domain.entities.transaction.TransactionEntity

interface TransactionRepository {
    fun getRedeemOperatorDetails(): List<RedeemOperatorEntity>?

    fun postTalteLix(talteLixRequest: RedeemCoinRequestEntity): RedeemCoinResponseEntity?
    fun getTransactionDetails(id: String,courseId:String, page:Int): List<TransactionEntity>?
}
