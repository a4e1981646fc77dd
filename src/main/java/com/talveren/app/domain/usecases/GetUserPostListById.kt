/*
 * Fetches one page of a given user's posts for the signed-in viewer, in the viewer's current
 * source and target languages. Each post is marked liked when any of its likes has the viewer's
 * id. Missing share coins are set to 0 and option counts are summed. Share coins are cleared on
 * every post unless the configured daily limit exceeds the viewer's daily coins.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.CommunityRepository
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.UserRepository
import com.talveren.app.domain.entities.PagedData
import com.talveren.app.domain.entities.community.Post
import javax.inject.Inject
import timber.log.Timber

class GetUserPostListById @Inject constructor(
    private val communityRepository: CommunityRepository,
    private val preferenceRepository: PreferenceRepository,
    private val userRepository: UserRepository,
) :
    UseCase<GetUserPostListById.Params, PagedData<Post>?>() {


    data class Params(val userId: String?, val pageIndex: Int)

    override fun execute(parameters: Params): PagedData<Post>? {
        /**
         * A null user id, no signed-in viewer or a null result from the repository all give null.
         */
        parameters.userId?.let { userId ->
            val currentUserId = preferenceRepository.getCurrentUserId() ?: return null

            val user = userRepository.getUser(
                currentUserId
            )

            // If the viewer's profile is missing, empty language codes and zero coins are used
            // instead of failing.
            val sourceLanguageCode = user?.currentSourceLanguage ?: ""
            val targetLanguageCode = user?.currentTargetLanguage ?: ""

            val offsetCoins = user?.dailyCoins?.coins ?: 0

            val postResult = communityRepository
                .getUserPostList(
                    userId,
                    currentUserId,
                    parameters.pageIndex,
                    sourceLanguageCode,
                    targetLanguageCode
                ) ?: return null

            Timber.d("Community list $postResult")
            postResult.data?.forEach { item ->
                item.isLikedByUser = item.likes?.any { it.userId == currentUserId } == true
            }

            postResult.data?.forEach { item ->
                // Default missing shareCoins to 0
                if (item.shareCoins == null) item.shareCoins = 0
            }

            // Missing counts are taken as 0, so options 3, null, 2 total 5; a post with no options
            // totals 0.
            postResult.data?.forEach { item ->
                item.totalCount = item.questionPostQuestionOptions?.map { option ->
                    option.count ?: 0
                }?.sum() ?: 0
            }


            // True only while the limit exceeds the viewer's coins: with a limit of 50, 49 coins
            // keep share coins and 50 coins clear them.
            val coinsLimitCrossed =
                preferenceRepository.getRemoteConfigParamLong("community_coins_daily_limit") > offsetCoins

            if (!coinsLimitCrossed) {
                postResult.data?.forEach { item ->
                    item.shareCoins = 0 // will reset shareCoins
                }

            }

            return postResult
        }
        return null
    }

}
