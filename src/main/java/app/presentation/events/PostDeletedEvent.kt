package app.presentation.events

import com.talveren.app.domain.entities.community.Post

/**
 * post is the only property, so equality follows Post's equals.
 */
data class PostDeletedEvent(val post: Post)
