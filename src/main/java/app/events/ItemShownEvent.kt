/*
 * Carries nothing, so every instance is distinct under equals.
 */
package app.events

class ItemShownEvent
