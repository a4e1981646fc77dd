package app.events

import com.talveren.app.domain.entities.community.Post

/**
 * Carries one Post in a read-only property with data class equality.
 */
data class RefreshCurrentPostEvent(val post: Post)
