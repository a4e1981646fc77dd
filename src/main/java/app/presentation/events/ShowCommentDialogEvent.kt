package app.presentation.events

import com.talveren.app.domain.entities.community.Post

/**
 * source may be null; post is required.
 */
data class ShowCommentDialogEvent(val post: Post, val source: String?)
