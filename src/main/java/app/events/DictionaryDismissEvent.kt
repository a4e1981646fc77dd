package app.events

/**
 * Both strings are passed as the dictionary had them, empty or not.
 */
data class DictionaryDismissEvent(val clickWord: String, val sourceLanguage: String)
