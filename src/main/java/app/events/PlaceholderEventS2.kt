package app.events

/**
 * Stateless plain class; two separate instances never compare equal under equals.
 */
class PlaceholderEventS2
