package app.base.common.presentation.events

/**
 * All three values may be empty strings when the post subtype has no link.
 */
data class DeepLinkEvent(val deepLink: String, val itemId: String, val postSubType: String)
