package app.events

/**
 * It carries nothing and is built anew on every post.
 */
class DismissEvent
