/*
 * Submits a coin redemption for the current user after checking that the stored balance covers the
 * requested coins. It returns the repository's response, or null when there is no user id, no
 * user, or too few coins.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.TransactionRepository
import com.talveren.app.domain.UserRepository
import com.talveren.app.domain.entities.talteLix.RedeemCoinRequestEntity
import com.talveren.app.domain.entities.talteLix.RedeemCoinResponseEntity
import javax.inject.Inject

class PostRedeemPayment @Inject constructor(
    private val userRepository: UserRepository,
    private val transactionRepository: TransactionRepository,
    private val preferenceRepository: PreferenceRepository
) : UseCase<RedeemCoinRequestEntity, RedeemCoinResponseEntity?>() {

    override fun execute(
        parameters: RedeemCoinRequestEntity
    ): RedeemCoinResponseEntity? {
        val userId = preferenceRepository.getCurrentUserId() ?: return null
        val currentUserDetail = userRepository.getUser(
            userId,
            true
        ) ?: return null
        // A null coin request counts as 0 and always passes; 50 requested on a balance of 40
        // returns null without calling the repository.
        if (currentUserDetail.coins < (parameters.coins ?: 0)
        ) {
            return null
        }
        // The request's userId is replaced by the stored id before posting.
        return transactionRepository.postTalteLix(
            parameters.copy(
                userId = userId
            )
        )
    }
}
