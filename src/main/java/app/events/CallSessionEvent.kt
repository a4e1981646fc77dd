/*
 * Event holding one string; a body getter gives it a second name.
 */
package app.events

/**
 * The deep link is kept as given; targetLanguage reads the same value.
 */
data class CallSessionEvent(val deepLink: String) {
    val targetLanguage: String get() = deepLink
}
