/*
 * Marks a coin balance change as added, deducted or unknown.
 */
package com.talveren.app.domain.entities.transaction

enum class CoinsTransactionStatus{
    ADDED,DEDUCTED,UNKNOWN
}
