/*
 * Gives the three states a payment can be in.
 */
package com.talveren.app.domain.entities.payment

enum class PaymentStatus {
    SUCCESS, FAILURE, PENDING
}
