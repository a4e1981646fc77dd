/*
 * Carries one Post; equality and hashing defer to Post's own equals.
 */
package app.events

import com.talveren.app.domain.entities.community.Post

data class CommunityLikeEvent(val post: Post)
