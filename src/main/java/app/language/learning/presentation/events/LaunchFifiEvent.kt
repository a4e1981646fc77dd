package app.language.learning.presentation.events

/**
 * It carries nothing; receivers open the chat.
 */
class LaunchFifiEvent
