package app.events

/**
 * Plain class, not data: two instances with the same position still compare unequal.
 */
class PositionEvent(val position: Int)
