package app.events

/**
 * Empty plain class with no state; instances are equal only by identity.
 */
class PlaceholderEventR2
