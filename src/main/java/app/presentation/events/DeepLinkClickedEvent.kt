package app.presentation.events

/**
 * shouldTrack decides only the analytics; the link is followed either way.
 */
data class DeepLinkClickedEvent(val deeplink: String, val type: String, val shouldTrack: Boolean)
