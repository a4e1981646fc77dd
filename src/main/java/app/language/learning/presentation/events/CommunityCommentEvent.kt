package app.language.learning.presentation.events

import com.talveren.app.domain.entities.community.Post

/**
 * comment is the text to post under post.
 */
data class CommunityCommentEvent(val post: Post, val comment: String)
