/*
 * Holds the reply to a redemption; every field is nullable and every one is a String except
 * deductedAmount and remainingBalance, which are Int.
 */
package com.talveren.app.domain.entities.talteLix

data class RedeemCoinResponseEntity(
    val error: String?,
    val order: String?,
    val sid: String?,
    val operator: String?,
    val amount: String?,
    val type: String?,
    val rechargetype: String?,
    val txnid: String?,
    val status: String?,
    val deductedAmount: Int?,
    val remainingBalance: Int?,
)
