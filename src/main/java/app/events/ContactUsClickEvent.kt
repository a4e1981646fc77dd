package app.events

/**
 * It carries nothing, so only its type matters to receivers.
 */
class ContactUsClickEvent
