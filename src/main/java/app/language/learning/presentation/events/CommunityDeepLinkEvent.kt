/*
 * An event carrying a community link together with that post's id and its type.
 */
package app.language.learning.presentation.events

/**
 * post and deeplink read the same link as deepLink.
 */
data class CommunityDeepLinkEvent(val deepLink: String, val postId: String, val type: String) {
    val post: String get() = deepLink
    val deeplink: String get() = deepLink
}
