package app.events

/**
 * It has no properties, so only its type reaches receivers.
 */
class DraftSuggestionEvent
