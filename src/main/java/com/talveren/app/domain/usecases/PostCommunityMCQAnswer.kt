/*
 * Submits the current user's answers to a community multiple-choice post and, when the submission
 * succeeds and at least one option marked correct was selected, adds the reward coins to the
 * user's balance. The result pairs the submission response with an awarded-coin code: -2 for a
 * failed submission, 0 for no reward, otherwise the requested coin count. After a balance update
 * that returns a user and a positive reward, a FREE, SUCCESS coin transaction is recorded for the
 * current user and course.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.CommunityRepository
import com.talveren.app.domain.PaymentRepository
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.UserRepository
import com.talveren.app.domain.entities.community.Post
import com.talveren.app.domain.entities.community.PostMCQAnswerRequestEntity
import com.talveren.app.domain.entities.community.PostQuestionOption
import com.talveren.app.domain.entities.payment.PaymentMethod
import com.talveren.app.domain.entities.payment.PaymentStatus
import com.talveren.app.domain.entities.payment.PurchasedItem
import com.talveren.app.domain.entities.payment.TransactionItem
import com.talveren.app.domain.entities.shop.ShopItem
import com.talveren.app.domain.entities.shop.ShopItemType
import com.talveren.app.domain.entities.transaction.CoinsTransactionStatus
import com.talveren.app.domain.entities.user.User
import timber.log.Timber
import javax.inject.Inject

class PostCommunityMCQAnswer @Inject constructor(
    private val communityRepository: CommunityRepository,
    private val preferenceRepository: PreferenceRepository,
    private val userRepository: UserRepository,
    private val paymentRepository: PaymentRepository
) : UseCase<PostCommunityMCQAnswer.Param, PostCommunityMCQAnswer.ResultParam>() {
    override fun execute(parameters: Param): ResultParam {
        // User and course ids come from preferences; the user id is also stamped onto the request
        // copy, and both ids go into the recorded transaction.
        val currentUserId = preferenceRepository.getCurrentUserId()
        val currentCourseId = preferenceRepository.getCurrentCourseId()
        var currentUser: User? = null
        if (currentUserId != null) {
            // The user is fetched before posting, so the balance added to below is the one read
            // here.
            currentUser = userRepository.getUser(currentUserId)
        }
        val result = communityRepository.postMCQAnswer(
            parameters.post.postId ?: "",
            parameters.postMCQAnswerRequestEntity.copy(userId = currentUserId)
        )
        // Only a null answer list counts as failure; any non-null list, even an empty one, allows
        // a reward.
        val canAwardCoins = result != null
        // -2 marks a failed post, 0 a post without reward
        var awardedCoin = if (canAwardCoins) 0 else -2
        // A null option list, or options whose flags are null, yield false through the == true
        // comparison; one option with both isCorrect and isSelected true is enough.
        val anyCorrectOptionSelected =
            parameters.postMCQAnswerRequestEntity.postQuestionOptionCommunityList?.any {
                it.isCorrect == true && it.isSelected == true
            } == true
        if (canAwardCoins && anyCorrectOptionSelected && currentUser != null) {
            // The new balance is requested coins plus stored coins, so 5 requested on a balance of
            // 20 writes 25.
            val updatedUser = userRepository.updateUser(
                currentUser!!.copy(
                    coins = parameters.coins + currentUser.coins
                )
            )
            // awardedCoin takes the requested value once the update is attempted, whether or not
            // updateUser returned a user.
            awardedCoin = parameters.coins
            // No transaction is recorded when the update returned null or the reward is zero or
            // negative.
            if (updatedUser != null && parameters.coins > 0) {
                // The coin amount appears both as the transaction amount and inside a MISC shop
                // item labelled with the request's title and subtitle, timestamped now and marked
                // ADDED.
                val transaction = paymentRepository.postPaymentDetails(TransactionItem(
                    null,
                    currentUserId,
                    currentCourseId,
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
                            null
                        )
                    ),
                    System.currentTimeMillis(),
                    CoinsTransactionStatus.ADDED,
                    parameters.coins
                ))
                Timber.d("Post Transaction Successful  $transaction")
            }
        }
        Timber.d("Community list $result")
        return ResultParam(
            postCommunityAnswer = result,
            awardedCoin = awardedCoin
        )
    }

    data class ResultParam(
        val postCommunityAnswer: List<PostQuestionOption>?,
        val awardedCoin: Int
    )

    /**
     * coins is the reward to grant; title and subtitle only label the recorded transaction.
     */
    data class Param(
        val post: Post,
        val postMCQAnswerRequestEntity: PostMCQAnswerRequestEntity,
        val coins: Int,
        val title: String,
        val subtitle: String
    )
}
