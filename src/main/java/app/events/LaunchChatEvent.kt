package app.events

/**
 * It carries nothing; receivers open the chat.
 */
class LaunchChatEvent
