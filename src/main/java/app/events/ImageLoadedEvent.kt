package app.events

/**
 * It carries nothing, so every instance is distinct under equals.
 */
class ImageLoadedEvent
