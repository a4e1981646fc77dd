package app.events

/**
 * language holds lower-case English language names, possibly none.
 */
data class CommunityLanguageEvent(val language: List<String>)
