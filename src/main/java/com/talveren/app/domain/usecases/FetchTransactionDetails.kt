/*
 * Fetches transactions for the current user and course, passing the Int parameter straight to the
 * repository, and returns them newest first. The result is null when either id or the repository
 * list is missing.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.TransactionRepository
import com.talveren.app.domain.entities.transaction.TransactionEntity
import javax.inject.Inject

class FetchTransactionDetails @Inject constructor(
    private val transactionRepository: TransactionRepository,
    private val preferenceRepository: PreferenceRepository
) : UseCase<Int, List<TransactionEntity>?>() {

    /**
     * Returns null for null input, and otherwise a new list sorted by descending timestamp;
     * timestamps 5, 9, 7 become 9, 7, 5.
     */
    private fun sortTransactionList(list: List<TransactionEntity>?): List<TransactionEntity>? {
        list?.let {
            return list.sortedByDescending { mList->
                mList.timestamp
            }
        }
        return null
    }
    override fun execute(parameters: Int): List<TransactionEntity>? {
        val userId = preferenceRepository.getCurrentUserId() ?: return null
        val courseId = preferenceRepository.getCurrentCourseId() ?: return null
        val list = transactionRepository.getTransactionDetails(userId, courseId, parameters)
        list?.let { return sortTransactionList(list) }
        return null
    }
}
