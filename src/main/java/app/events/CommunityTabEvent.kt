package app.events

/**
 * It carries nothing and is posted each time the community tab is chosen.
 */
class CommunityTabEvent
