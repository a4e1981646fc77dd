package app.events

import com.talveren.app.domain.entities.community.Post

/**
 * path names the saved image of the post.
 */
data class PostViewEvent(val post: Post, val path: String)
