package app.language.learning.presentation.events

/**
 * word is passed untrimmed; receivers trim it.
 */
data class OpenDictionaryActivityEvent(val word: String)
