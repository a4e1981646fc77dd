package app.events

import com.talveren.app.domain.entities.community.Post

/**
 * comment is the text typed for post, passed on unchecked.
 */
data class CommentEvent(val post: Post, val comment: String)
