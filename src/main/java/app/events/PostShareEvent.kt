/*
 * Carries a post and the path of its saved image; bitmap is a getter, not stored.
 */
package app.events

import com.talveren.app.domain.entities.community.Post

/**
 * path names the saved image of the post; bitmap reads the same value.
 */
data class PostShareEvent(val post: Post, val path: String) {
    val bitmap: String get() = path
}
