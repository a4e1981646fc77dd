/*
 * Carries a link and its type; isDeepLink is simply isCommunityPost under another name.
 */
package app.events

/**
 * isCommunityPost defaults to true, the case of a link tapped in a community post.
 */
data class AdFreeFeatureEvent(val deepLink: String, val type: String, val isCommunityPost: Boolean = true) {
    val isDeepLink: Boolean get() = isCommunityPost
}
