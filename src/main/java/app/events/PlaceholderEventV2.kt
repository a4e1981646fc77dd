package app.events

/**
 * Carries nothing; a plain class, so only the same instance equals itself.
 */
class PlaceholderEventV2
