/*
 * Lists the ways a payment can be made, including coins and free access.
 */
package com.talveren.app.domain.entities.payment

enum class PaymentMethod {
    RAZORPAY,
    PAYTM,
    PHONEPE,
    GOOGLEPAY,
    COINS,
    FREE
}
