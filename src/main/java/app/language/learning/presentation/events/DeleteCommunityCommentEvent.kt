package app.language.learning.presentation.events

import com.talveren.app.domain.entities.community.CommentsCommunityEntity
import com.talveren.app.domain.entities.community.Post

/**
 * comments may be null and is passed on with the post as given.
 */
data class DeleteCommunityCommentEvent(val post: Post, val comments: CommentsCommunityEntity?)
