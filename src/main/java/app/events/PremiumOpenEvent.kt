package app.events

/**
 * It carries nothing, so only its type matters.
 */
class PremiumOpenEvent
