/*
 * Carries a post and a comment for a receiver to open the comments.
 */
package app.events

import com.talveren.app.domain.entities.community.CommentsCommunityEntity
import com.talveren.app.domain.entities.community.Post

/**
 * postId is read from post, and is empty when the post has no id.
 */
data class CommentsOpenEvent(val post: Post, val comment: CommentsCommunityEntity) {
    /**
     * Computed on each read, so it follows post and stays out of equals.
     */
    val postId: String get() = post.postId.orEmpty()
}
