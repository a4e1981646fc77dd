package app.language.learning.presentation.events

/**
 * It carries nothing; the chat retries its last request.
 */
class ChatRetryEvent
