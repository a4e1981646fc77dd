package app.presentation.events

import com.talveren.app.domain.entities.community.CommentsCommunityEntity
import com.talveren.app.domain.entities.community.Post

/**
 * comment may be null, as the delete dialog allows.
 */
data class CommunityCommentDeletedEvent(val post: Post, val comment: CommentsCommunityEntity?)
