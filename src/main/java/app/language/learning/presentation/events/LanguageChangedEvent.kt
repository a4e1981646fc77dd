package app.language.learning.presentation.events

/**
 * languageCode is taken as given and not validated.
 */
data class LanguageChangedEvent(val languageCode: String)
