package app.events

/**
 * url is passed exactly as the link held it.
 */
data class OpenUrlEvent(val url: String)
