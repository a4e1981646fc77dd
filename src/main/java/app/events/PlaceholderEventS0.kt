package app.events

/**
 * Holds no data; a plain class, so equals compares references only.
 */
class PlaceholderEventS0
