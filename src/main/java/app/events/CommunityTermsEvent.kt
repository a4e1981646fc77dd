package app.events

/**
 * It carries nothing; posting it means the community terms were accepted.
 */
class CommunityTermsEvent
