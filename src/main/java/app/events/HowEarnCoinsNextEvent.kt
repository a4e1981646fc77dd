package app.events

/**
 * It has no fields, so receivers react to its type only.
 */
class HowEarnCoinsNextEvent
