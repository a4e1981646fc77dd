/*
 * Pairs a timestamp with a coin count; neither value can be null.
 */
package com.talveren.app.domain.entities.user

data class DailyCoins(val timeStamp: Long, val coins: Int)
