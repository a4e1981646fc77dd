package app.client.mobile.ui.events

/**
 * It carries nothing, so only its type tells receivers that back was pressed.
 */
class BackPressedEvent
