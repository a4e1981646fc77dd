package app.events

/**
 * Plain empty class; equals and hashCode are the inherited identity-based defaults.
 */
class PlaceholderEventW2
