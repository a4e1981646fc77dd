package app.ui.events

import com.talveren.app.domain.entities.community.CommentsCommunityEntity
import com.talveren.app.domain.entities.community.Post

/**
 * comments may be null when no single comment is meant.
 */
data class CommentDeletedEvent(val post: Post, val comments: CommentsCommunityEntity?)
