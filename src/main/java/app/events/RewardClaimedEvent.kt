package app.events

/**
 * It has no fields, so each instance equals only itself.
 */
class RewardClaimedEvent
