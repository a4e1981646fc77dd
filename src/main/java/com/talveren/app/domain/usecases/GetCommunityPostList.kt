/*
 * Loads a list of community posts of the given type for the current course and user. It then
 * mutates each post in place: liked flag, poll total, share-coin default, and zeroed share coins
 * once daily coins reach the remote-config limit. It returns null when the course id, user id or
 * response is missing.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.CommunityRepository
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.UserRepository
import com.talveren.app.domain.entities.PagedData
import com.talveren.app.domain.entities.community.Post
import javax.inject.Inject
import timber.log.Timber

class GetCommunityPostList @Inject constructor(
    private val communityRepository: CommunityRepository,
    private val preferenceRepository: PreferenceRepository,
    private val userRepository: UserRepository

) :
    UseCase<Int, PagedData<Post>?>() {
    override fun execute(parameters: Int): PagedData<Post>? {

        val currentCourseId = preferenceRepository.getCurrentCourseId() ?: return null
        val currentUserId = preferenceRepository.getCurrentUserId() ?: return null

        val source = preferenceRepository.getUserSummary()?.sourceLanguage ?: ""
        val target = preferenceRepository.getUserSummary()?.targetLanguage ?: ""
        val postType = parameters
        // The user is used only for daily coins; a missing user counts as 0 coins.
        val user = userRepository.getUser(currentUserId)

        val response = communityRepository.getCommunityPostList(
            currentCourseId,
            currentUserId, postType, source, target
        )

        if (response == null) {
            return null
        }

        // A post is liked when any of its likes has the current user's id; null likes mean not
        // liked.
        response?.data?.forEach { post ->
            post.isLikedByUser = post.likes?.any { it.userId == currentUserId } ?: false
        }


        // Option counts 2, null and 4 give a total of 6; a post without options gets 0.
        response?.data?.forEach { post ->
            post.totalCount = post.questionPostQuestionOptions?.map { it.count ?: 0 }?.sum() ?:0
        }

        // Every post ends with non-null share coins, so later readers need no null check.
        response?.data?.forEach { post ->
            if (post.shareCoins == null) post.shareCoins = 0
        }

        val shareLimit =
            preferenceRepository.getRemoteConfigParamLong("community_coins_daily_limit")
        val dailyCoins = user?.dailyCoins?.coins ?: 0

        // With a limit of 10, daily coins of 9 return the posts untouched, while 10 falls through
        // and zeroes every post's coins. This early return also skips the log below.
        if (shareLimit > dailyCoins) {
            return response
        }

        // Daily coin limit reached: sharing earns no more coins
        response?.data?.forEach { post ->
            post.shareCoins = 0
        }


        // Logged only on the path where the daily limit has been reached.
        Timber.d("Post Api Data $response")
        return response
    }
}
