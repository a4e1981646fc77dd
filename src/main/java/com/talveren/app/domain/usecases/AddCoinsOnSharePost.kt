/*
 * Grants coins for sharing a community post, capped per day by a remote config limit, and records
 * the grant as a transaction. execute looks up the current user id, course id and stored user,
 * then adds to today's tally or starts a new one, writing balance and DailyCoins through
 * userRepository. The updated user is passed to postTransaction, which posts a free coins
 * transaction to paymentRepository. It returns 0 for a zero grant, -1 on a failed lookup or
 * reached cap, otherwise the requested amount.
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
import com.talveren.app.domain.entities.user.DailyCoins
import com.talveren.app.domain.entities.user.User

import d.k.b.a.q0.m.d_2

import javax.inject.Inject

import timber.log.Timber

class AddCoinsOnSharePost @Inject constructor(
    private val preferenceRepository: PreferenceRepository,
    private val userRepository: UserRepository,
    private val paymentRepository: PaymentRepository
) : UseCase<AddCoinsOnSharePost.Param, Int>() {

    /**
     * coins is the amount to grant; title and subtitle only label the posted transaction's shop
     * item.
     */
    data class Param(val coins: Int, val title: String, val subtitle: String)

    override fun execute(parameters: Param): Int {
        /**
         * A zero grant returns 0 at once, touching no repository and posting nothing; negative
         * amounts pass this check.
         */
        if (parameters.coins == 0) {
            return 0
        } else {
            // Each missing value in this chain (user id, course id or stored user) ends execute
            // with -1 via the elvis returns below.
            preferenceRepository.getCurrentUserId()?.let { currentUserId ->
                preferenceRepository.getCurrentCourseId()?.let { courseId ->
                    userRepository.getUser(currentUserId)?.let { user ->

                        val maxCoins =
                            preferenceRepository.getRemoteConfigParamLong("community_coins_daily_limit").toInt()

                        Timber.d("Coins remote $maxCoins coins user ${user.dailyCoins?.coins ?: 0}")
                        Timber.d(
                            "Parameter Coins : ${parameters.coins}\nUser Daily Coins : ${user.dailyCoins?.coins}"
                        )

                        // Compares d_2.a of now with d_2.a of the stored daily timestamp, or of 0
                        // without DailyCoins; a match counts toward today's cap, otherwise the
                        // tally restarts.
                        if (d_2.a(System.currentTimeMillis()) == d_2.a(
                                user.dailyCoins?.timeStamp ?: 0L
                            )
                        ) {

                            Timber.d("Award Same Day")

                            // The cap is compared with coins already awarded today, not the tally
                            // after this grant: with a limit of 50, 40 awarded and 20 offered, the
                            // grant passes and the tally becomes 60.
                            val remaining =
                                preferenceRepository.getRemoteConfigParamLong("community_coins_daily_limit").toInt()
                            val coinsAwarded = user.dailyCoins?.coins ?: 0

                            Timber.d("Coins awarded today : $coinsAwarded")
                            if (coinsAwarded < remaining) {
                                // Balance and today's tally both grow by the requested amount, and
                                // the DailyCoins timestamp moves to now.
                                val coins: Int = user.coins + parameters.coins
                                val coinsAwardedTotal: Int = coinsAwarded + parameters.coins

                                /* Add coins and today's awarded coins in local DB */
                                userRepository.updateUser(
                                    user = user.copy(
                                        coins = coins,
                                        dailyCoins = DailyCoins(
                                            System.currentTimeMillis(),
                                            coins = coinsAwardedTotal
                                        )
                                    )
                                ).let {
                                    // updateUser's result may be null; postTransaction then posts
                                    // nothing, yet execute still returns the requested amount.
                                    postTransaction(it, currentUserId,courseId, parameters)
                                }
                            } else {
                                return -1
                            }


                        } else {
                            // The tally restarts at the requested amount, e.g. 10 awarded on the
                            // earlier day and 15 offered now gives a tally of 15.
                            Timber.d("Award New Day")
                            /* Add coins and today's awarded coins in local DB */
                            userRepository.updateUser(
                                user = user.copy(
                                    coins = user.coins + parameters.coins,
                                    dailyCoins = DailyCoins(
                                        System.currentTimeMillis(),
                                        coins = parameters.coins
                                    )
                                )
                            ).let {
                                postTransaction(it, currentUserId, courseId, parameters)
                            }
                        }

                    } ?: return -1
                } ?: return -1
            } ?: return -1
        }
        return parameters.coins
    }

    private fun postTransaction(
        updatedUser: User?,
        userId: String,
        courseId: String,
        parameters: Param
    ) {
        updatedUser?.let {
            // Only positive grants are recorded, so a negative amount lowers balance and tally in
            // execute without any transaction.
            if (parameters.coins > 0) {
                // amount and coinsAmount both carry the grant, marked FREE, SUCCESS and ADDED,
                // with a MISC shop item labelled by title and subtitle for the course.
                val res = paymentRepository.postPaymentDetails(
                    TransactionItem(
                        id = null,
                        userId = userId,
                        courseId = courseId,
                        paymentMethod = PaymentMethod.FREE,
                        paymentStatus = PaymentStatus.SUCCESS,
                        paytmOrderId = null,
                        razorpayPaymentId = null,
                        paytmPaymentDetails = null,
                        amount = parameters.coins,
                        isFree = false,
                        purchasedItem = PurchasedItem(
                            "",
                            "",
                            ShopItem(
                                "",
                                "",
                                "",
                                "",
                                parameters.coins.toString(),
                                parameters.coins,
                                "",
                                "FREE",
                                "",
                                "",
                                parameters.coins.toString(),
                                parameters.title,
                                parameters.title,
                                parameters.subtitle,
                                "",
                                ShopItemType.MISC,
                                null,
                                courseId
                            )
                        ),
                        System.currentTimeMillis(),
                        coinsTransactionStatus = CoinsTransactionStatus.ADDED,
                        coinsAmount = parameters.coins
                    )
                )
                Timber.d("Post Transaction Successful  $res")
            }
        }
    }
}
