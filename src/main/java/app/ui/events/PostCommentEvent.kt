package app.ui.events

import com.talveren.app.domain.entities.community.Post

/**
 * comment is the text to post under post.
 */
data class PostCommentEvent(val post: Post, val comment: String)
