/*
 * Immutable flags for the wallet screen; TransactionViewModel swaps it using copy(), so any fields
 * it leaves out keep their values.
 */
package app.transaction.wallet

import app.core.Event
import app.core.Screen

data class TransactionViewState(
    val showLoading: Boolean = false,
    val showError: Boolean = false,
    val showEmptylayout: Boolean = false,
    val navigationEvent: Event<Screen>? = null,
    // below is for transaction history loading
    val showTransactionHistoryLoading: Boolean = false,
    val showTransactionError: Event<Boolean>? = null
)
