/*
 * Carries a booking slot, a session time and the transaction row, for a payment to be retried.
 */
package app.events

import com.talveren.app.presentation.model.TransactionItemPresentation

/**
 * The booking date and time may be null; itemId, itemName and transaction read the same values.
 */
data class PaymentRetryEvent(val bookingDate: String?, val bookingTime: String?, val sessionTime: Long?,
                             val transactionItem: TransactionItemPresentation) {
    /**
     * These are getters only, so the extra names add nothing to equals, hashCode or copy.
     */
    val itemId: String? get() = bookingDate
    val itemName: String? get() = bookingTime
    val transaction: TransactionItemPresentation get() = transactionItem
}
