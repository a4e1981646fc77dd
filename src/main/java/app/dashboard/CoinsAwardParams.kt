/*
 * Carries a coin amount and award-type string for coin award events.
 */
package app.dashboard

data class CoinsAwardParams(
    val coins: Int,
    val coinsAwardType: String
)
