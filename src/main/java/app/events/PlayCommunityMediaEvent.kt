package app.events

import com.talveren.app.domain.entities.MediaType
import com.talveren.app.domain.entities.community.Post

/**
 * Describes one post's media: its URL, MediaType and Int position, all fixed after construction.
 */
data class PlayCommunityMediaEvent(
        val post: Post,
        val mediaUrl: String,
        val mediaType:MediaType,
        val position: Int
)
