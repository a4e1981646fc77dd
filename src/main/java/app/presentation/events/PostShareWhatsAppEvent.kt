package app.presentation.events

import com.talveren.app.domain.entities.community.Post

/**
 * bitmap names the saved image of the post.
 */
data class PostShareWhatsAppEvent(val post: Post, val bitmap: String)
