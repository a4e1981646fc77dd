/*
 * Carries a coin amount together with an event type string.
 */
package app.community.post

data class CoinsAwardedParam(
    val coins: Int,
    val eventType: String
)
