package app.events

/**
 * It carries nothing; the reward amount is kept by the receiver.
 */
class RewardedVideoWatchedEvent
