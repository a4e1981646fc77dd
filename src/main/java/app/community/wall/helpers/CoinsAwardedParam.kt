/*
 * Holds a coin count and an event type together as one value.
 */
package app.community.wall.helpers

data class CoinsAwardedParam(
    val coins: Int,
    val eventType: String
)
