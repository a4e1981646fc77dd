/*
 * Reads the community comment and caption length limits from remote config and wraps them in
 * CommunityParams. A value is always built, though the type allows null.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.entities.community.CommunityParams
import javax.inject.Inject

class GetCommunityParams @Inject constructor(
    private val preferenceRepository: PreferenceRepository
) : UseCase<Unit, CommunityParams?>() {

    override fun execute(parameters: Unit): CommunityParams? {

        val commentLength = preferenceRepository.getRemoteConfigParamLong("community_comment_length")

        val captionLength = preferenceRepository.getRemoteConfigParamLong("community_caption_length")

        // Comment length goes first and caption length second.
        return CommunityParams(commentLength, captionLength)

    }
}
