/*
 * Records one purchase: the user, the course, the payment method and status, Paytm or Razorpay
 * details, the amount, and optional coin transaction data.
 */
package com.talveren.app.domain.entities.payment

import com.talveren.app.domain.entities.transaction.CoinsTransactionStatus

data class TransactionItem(
    val id: String? = null,
    val userId: String?,
    val courseId: String?,
    val paymentMethod: PaymentMethod?,
    val paymentStatus: PaymentStatus?,
    val paytmOrderId: String?,
    val razorpayPaymentId: String?,
    val paytmPaymentDetails: PaytmDetails?,
    val amount: Int,
    val isFree: Boolean,
    val purchasedItem: PurchasedItem?,
    val timestamp: Long = System.currentTimeMillis(),
    val coinsTransactionStatus: CoinsTransactionStatus?,
    val coinsAmount: Int?
)
