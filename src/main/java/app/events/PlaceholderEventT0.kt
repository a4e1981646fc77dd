package app.events

/**
 * Has no properties; equality and hashing fall back to object identity.
 */
class PlaceholderEventT0
