package app.events

/**
 * It has no fields, so every instance is distinct under equals.
 */
class PremiumPromptEvent
