package app.events

import com.talveren.app.domain.entities.community.CommentsCommunityEntity
import com.talveren.app.domain.entities.community.Post

/**
 * comments may be null and is passed on with the post as given.
 */
data class DeleteCommentEvent(val post: Post, val comments: CommentsCommunityEntity?)
