package app.events

/**
 * It has no properties; receivers only show the blocked-user dialog.
 */
class BlockedUserEvent
