/*
 * Holds a fixed, read-only list of twelve two-letter language codes.
 */
package app.chat

object SupportedLanguages {
    val SUPPORTED_LANGUAGES = listOf(
        "en",
        "hi",
        "gu",
        "mr",
        "ml",
        "kn",
        "te",
        "ta",
        "pa",
        "bn",
        "or",
        "as"
    )
}
