package app.events

/**
 * Pairs a clicked word with its source language, both non-null Strings.
 */
data class ShowDictionaryDialogEvent(
        val clickWord:String,
        val sourceLanguage:String
)
