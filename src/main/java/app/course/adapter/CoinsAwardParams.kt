/*
 * Holds a coin count paired with a string naming the award type.
 */
package app.course.adapter

data class CoinsAwardParams(val coins: Int, val coinsAwardType: String)
