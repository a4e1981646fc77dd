package app.presentation.events

import com.talveren.app.domain.entities.community.Post

/**
 * comment is the text posted under post.
 */
data class CommentPostedEvent(val post: Post, val comment: String)
