package app.events

/**
 * unitId is the only property; the test state is not part of the event.
 */
data class OpenUnitTestEvent(val unitId: String)
