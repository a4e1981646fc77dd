package app.language.learning.presentation.events

/**
 * imageUrl may be null, and receivers must cope with it.
 */
data class LaunchGrammarEvent(val imageUrl: String?)
