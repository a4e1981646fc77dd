package app.events

/**
 * It carries nothing and is posted when a tab other than community is chosen.
 */
class NonCommunityTabEvent
