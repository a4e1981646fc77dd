/*
 * Fetches one community post by id and prepares it for display. It defaults and sums counts,
 * zeroes share coins once the user's daily coins reach the remote-config limit, and marks whether
 * the user liked it. A null id gives null.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.CommunityRepository
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.UserRepository
import com.talveren.app.domain.entities.community.Post
import javax.inject.Inject
import timber.log.Timber

class GetCommunityPost  @Inject constructor(
    private val preferenceRepository: PreferenceRepository,
    private val communityRepository: CommunityRepository,
    private val userRepository: UserRepository
):
    UseCase<String?, Post?>() {
    override fun execute(parameters: String?): Post? {
        if (parameters == null) {
            return null
        }
        Timber.d("Parameters : $parameters")

        val userId = preferenceRepository.getCurrentUserId()
        val post = communityRepository.getPost(parameters, userId)

        if (userId == null) {
            // Without a user id, only share coins are zeroed; the total and liked flag are left as
            // fetched.
            return post?.copy(shareCoins = 0)
        }

        val user = userRepository.getUser(userId)

        if (post?.shareCoins == null) post?.shareCoins = 0


        // Option counts 3, null and 5 give 8, and a post with no options gives 0.
        post?.totalCount = post?.questionPostQuestionOptions?.map { it.count ?: 0 }?.sum() ?:0

        val shareLimit =
            preferenceRepository.getRemoteConfigParamLong("community_coins_daily_limit")
        val dailyCoins = user?.dailyCoins?.coins ?: 0

        // With a limit of 10, daily coins of 4 keep share coins, while 10 zeroes them. A missing
        // user or dailyCoins counts as 0.
        if (shareLimit > dailyCoins) {
            // The copy carries shareCoins and totalCount, which were set on the original before
            // copying.
            return post?.copy(isLikedByUser = post.likes?.any { it.userId == userId } ?: false)
        }

        // Daily coin limit reached: sharing earns no more coins
        post?.shareCoins = 0

        return post?.copy(isLikedByUser = post.likes?.any { it.userId == userId } ?: false)
    }
}
