package app.events

/**
 * coins is the amount earned by the rewarded video.
 */
data class CreditRewardVideoCoinEvent(val coins: Int)
