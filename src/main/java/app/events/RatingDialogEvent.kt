package app.events

/**
 * Carries one Boolean, isPositive, and no other state in this class.
 */
data class RatingDialogEvent(val isPositive: Boolean)
