package app.ui.events

/**
 * word is passed untrimmed; receivers trim it.
 */
data class OpenDictionaryEvent(val word: String)
