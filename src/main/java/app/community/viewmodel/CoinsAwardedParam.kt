/*
 * Pairs a coin count with the event type string it belongs to, as a plain value object.
 */
package app.community.viewmodel

data class CoinsAwardedParam(
    val coins: Int,
    val eventType: String
)
