/*
 * Holds one transaction: a payment (method, status, gateway ids, amount, purchased item) plus an
 * optional coin change. Nearly every field is nullable.
 */
package com.talveren.app.domain.entities.transaction

import com.talveren.app.domain.entities.payment.PaymentMethod
import com.talveren.app.domain.entities.payment.PaymentStatus
import com.talveren.app.domain.entities.payment.PaytmDetails
import com.talveren.app.domain.entities.payment.PurchasedItem

/**
 * Only id and timestamp have defaults. If no timestamp is passed, it takes the clock time when the
 * object is built, and copy() keeps that value.
 */
data class TransactionEntity(
    val id: String? = null,
    val userId: String?,
    val courseId: String?,
    val paymentMethod: PaymentMethod?,
    val paymentStatus: PaymentStatus?,
    val paytmOrderId: String?,
    val razorpayPaymentId: String?,
    val paytmPaymentDetails: PaytmDetails?,
    val amount: Int,
    val purchasedItem: PurchasedItem?,
    val timestamp: Long = System.currentTimeMillis(),
    val coinsTransactionStatus:CoinsTransactionStatus?,
    val coinsAmount:Int?
)
