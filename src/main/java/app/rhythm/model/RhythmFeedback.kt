/*
 * Pairs a feedback text with the user who gave it, who may be null.
 */
package app.rhythm.model

data class RhythmFeedback(
    val user: User2?,
    val feedback: String
)
