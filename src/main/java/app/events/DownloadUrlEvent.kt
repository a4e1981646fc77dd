package app.events

/**
 * url is a full download address.
 */
data class DownloadUrlEvent(val url: String)
