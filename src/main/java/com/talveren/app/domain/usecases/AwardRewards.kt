/*
 * Credits a reward to the signed-in user and, when coins are awarded, records it as a payment
 * transaction. The current user id, current course id and stored user are read first, and if any
 * is missing the use case returns null before writing anything. The user is saved with the new
 * balance and free-session flag, and only after that save succeeds is a FREE, SUCCESS transaction
 * posted to the payment repository.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.PaymentRepository
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.UserRepository
import com.talveren.app.domain.entities.payment.PaymentMethod
import com.talveren.app.domain.entities.payment.PaymentStatus
import com.talveren.app.domain.entities.payment.PurchasedItem
import com.talveren.app.domain.entities.payment.TransactionItem
import com.talveren.app.domain.entities.shop.ShopItem
import com.talveren.app.domain.entities.shop.ShopItemType
import com.talveren.app.domain.entities.transaction.CoinsTransactionStatus

import javax.inject.Inject

import timber.log.Timber

class AwardRewards @Inject constructor(
        val preferenceRepository: PreferenceRepository,
        val userRepository: UserRepository,
        val paymentRepository: PaymentRepository) : UseCase<AwardRewards.Param, Int?>() {

    /**
     * Returns the awarded amount rather than the new balance, or null when a lookup or the user
     * update fails.
     */
    override fun execute(parameters: Param): Int? {
        val uid = preferenceRepository.getCurrentUserId() ?: return null

        // The course id is required even though only the transaction uses it, so with no current
        // course nothing is awarded, even for zero coins.
        val courseId = preferenceRepository.getCurrentCourseId() ?: return null

        val user = userRepository.getUser(uid) ?: return null

        // Coins are added to the stored balance, e.g. 40 held plus 15 awarded saves 55; the
        // free-session flag is ORed with the existing value, so it can be set here but never
        // cleared.
        val updated = user.copy(coins = parameters.coins + user.coins,
                hasSessionToRedeem = user.hasSessionToRedeem || parameters.awardFreeSession)

        // A null result from the update stops the award here, so no transaction is posted for a
        // user that was not saved.
        userRepository.updateUser(updated) ?: return null

        // Zero or negative amounts still change the saved balance but post no transaction.
        if (parameters.coins > 0) {
            // Record the awarded coins as a free, already successful transaction
            val transaction = paymentRepository.postPaymentDetails(TransactionItem(
                    null,
                    uid,
                    courseId,
                    PaymentMethod.FREE,
                    PaymentStatus.SUCCESS,
                    null,
                    null,
                    null,
                    parameters.coins,
                    false,
                    PurchasedItem(
                            "",
                            "",
                            ShopItem(
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    parameters.coins,
                                    "",
                                    "FREE",
                                    "",
                                    "",
                                    "",
                                    parameters.title,
                                    parameters.title,
                                    parameters.subtitle,
                                    "",
                                    ShopItemType.MISC,
                                    null,
                                    null
                            )
                    ),
                    System.currentTimeMillis(),
                    CoinsTransactionStatus.ADDED,
                    parameters.coins
            ))
            // The post result is only logged; a failed post does not change what is returned.
            Timber.d("Post Transaction Successful  $transaction")
        }

        return parameters.coins
    }

    data class Param(
            val coins: Int,
            val awardFreeSession: Boolean,
            val title: String,
            val subtitle: String
    )
}
