package app.events

import com.talveren.app.domain.entities.community.Post

/**
 * comments may be null; post is required.
 */
data class LikesOpenEvent(val post: Post, val comments: String?)
