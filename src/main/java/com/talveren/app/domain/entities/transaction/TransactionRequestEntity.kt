/*
 * Request payload in which price, status, date and time are strings, along with an optional coin
 * change.
 */
package com.talveren.app.domain.entities.transaction

/**
 * The timestamp defaults to the construction time in milliseconds.
 */
data class TransactionRequestEntity(
    val userId: String?,
    val courseId: String?,
    val status: String?,
    val price: String?,
    val title: String?,
    val timestamp: Long = System.currentTimeMillis(),
    val paymentType: String?,
    val time: String?,
    val date: String?,
    val coinsTransactionStatus: CoinsTransactionStatus?,
    val coinsAmount:Int?

)
