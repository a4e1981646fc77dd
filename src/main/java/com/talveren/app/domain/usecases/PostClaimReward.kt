/*
 * Claims daily rewards for the current user and books any coins won. It scans the requested
 * rewards for a free-session reward and a coin count, then posts the claim with the stored user
 * id. Only when the server answers and the coin count is above zero does it add the coins and
 * session flag to the local user and post a free transaction for the coins. The server's answer is
 * returned either way.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.DailyRewardRepository
import com.talveren.app.domain.PaymentRepository
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.UserRepository
import com.talveren.app.domain.entities.dailyreward.ClaimRewardRequestEntity
import com.talveren.app.domain.entities.dailyreward.ClaimRewardResponseEntity
import com.talveren.app.domain.entities.payment.PaymentMethod
import com.talveren.app.domain.entities.payment.PaymentStatus
import com.talveren.app.domain.entities.payment.PurchasedItem
import com.talveren.app.domain.entities.payment.TransactionItem
import com.talveren.app.domain.entities.shop.ShopItem
import com.talveren.app.domain.entities.shop.ShopItemType
import com.talveren.app.domain.entities.transaction.CoinsTransactionStatus

import javax.inject.Inject
import timber.log.Timber

class PostClaimReward @Inject constructor(
    val userRepository: UserRepository,
    val dailyRewardsRepository: DailyRewardRepository,
    val preferenceRepository: PreferenceRepository,
    val paymentRepository: PaymentRepository
) : UseCase<ClaimRewardRequestEntity, ClaimRewardResponseEntity?>() {

    override fun execute(parameters: ClaimRewardRequestEntity): ClaimRewardResponseEntity? {
        // A missing user or course id becomes an empty string rather than stopping the claim.
        val userId = preferenceRepository.getCurrentUserId() ?: ""
        val courseId = preferenceRepository.getCurrentCourseId() ?: ""

        var isBonus = false
        // Each COINS reward sets rather than adds, so a list giving 10 then 5 coins leaves 5; a
        // COINS reward without a coin count keeps the earlier value.
        var coins = 0

        parameters.rewards?.let { rewardTypes ->
            // a reward without a type keeps the type of the previous one
            var type: String? = null
            rewardTypes.forEach { reward ->
                reward.type?.let { type = it }
                if (type == "FREE_SESSION") {
                    isBonus = true
                }
                if (type == "COINS") {
                    Timber.d("COINS $type")
                    reward.coins?.let { coins = it.toInt() }
                }
            }
        }

        // Only the user id is replaced in the request; every other field goes to the server as
        // given.
        val claimRewardResponseEntity = dailyRewardsRepository.postClaimRewards(parameters.copy(userId = userId))

        // update user
        if (claimRewardResponseEntity != null && coins > 0) {
            // The local user is updated only once the server has answered the claim; a claim that
            // returns null credits nothing.
            userRepository.getUser(userId)?.let { user ->
                userRepository.updateUser(user.copy(hasSessionToRedeem = isBonus || user.hasSessionToRedeem,
                    coins = user.coins + coins))
                Timber.d("User Data $coins  $isBonus")
            }
        }

        // Checked on its own, so the transaction is posted even when the local user could not be
        // loaded above.
        if(claimRewardResponseEntity != null && coins > 0) {
            // transaction Entity
            val transactionItem = TransactionItem(
                null,
                userId,
                courseId,
                PaymentMethod.FREE,
                PaymentStatus.SUCCESS,
                null,
                null,
                null,
                coins,
                false,
                PurchasedItem("", "",
                    ShopItem(
                        "",
                        "",
                        "",
                        "",
                        "",
                        coins,
                        "",
                        "FREE",
                        "",
                        "",
                        "",
                        "Daily Reward",
                        "Daily Reward",
                        "Earn Reward Daily",
                        "",
                        ShopItemType.MISC,
                        null,
                        null)),
                System.currentTimeMillis(),
                CoinsTransactionStatus.ADDED,
                coins
            )

            // The string template is built before Timber.d runs, so the transaction post happens
            // whether or not any log output is produced; the logged text holds its result.
            Timber.d("Post Transaction Successful  ${paymentRepository.postPaymentDetails(transactionItem)}")
        }

        return claimRewardResponseEntity
    }


}
