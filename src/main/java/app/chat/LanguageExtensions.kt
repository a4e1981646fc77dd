package app.chat

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Languages are stored by their lower-case English names ("hindi", "english"); the app's locale
 * and the speech engines take ISO 639-1 codes (see [SupportedLanguages]).
 */
private val LANGUAGE_CODES = mapOf(
    "english" to "en",
    "hindi" to "hi",
    "gujarati" to "gu",
    "marathi" to "mr",
    "malayalam" to "ml",
    "kannada" to "kn",
    "telugu" to "te",
    "tamil" to "ta",
    "punjabi" to "pa",
    "bengali" to "bn",
    "bangla" to "bn",
    "oriya" to "or",
    "odia" to "or",
    "assamese" to "as"
)

/**
 * The locale code of a language name ("hindi" gives "hi"). A supported code is kept as it is;
 * anything else gives English, "en".
 */
fun String.toLocaleLang(): String {
    val key = trim().lowercase(Locale.ROOT)
    return LANGUAGE_CODES[key] ?: key.takeIf { it in SupportedLanguages.SUPPORTED_LANGUAGES } ?: "en"
}

fun toLocaleCode(language: String): String = language.toLocaleLang()

/** A configuration like the context's own, with the locale of [language] (a name or a code). */
fun createLocaleConfiguration(context: Context, language: String?): Configuration =
    Configuration(context.resources.configuration).apply {
        setLocale(Locale((language ?: "").toLocaleLang()))
    }

fun localizedConfiguration(context: Context, language: String?): Configuration =
    createLocaleConfiguration(context, language)

/** The name of [language] (a name or a code) in the context's current language, e.g. "Hindi". */
@JvmName("languageNameOf")
fun getLanguageName(language: String, context: Context): String {
    val displayLocale = context.resources.configuration.locales[0]
    return Locale(language.toLocaleLang()).getDisplayLanguage(displayLocale)
        .replaceFirstChar { it.titlecase(displayLocale) }
}

fun String.getLanguageName(context: Context): String = getLanguageName(this, context)

fun String.localizeLanguageName(context: Context): String = getLanguageName(this, context)

fun String.translateLanguage(context: Context): String = getLanguageName(this, context)

fun localizedLanguageName(language: String, context: Context): String = getLanguageName(language, context)

fun localizedString(language: String, context: Context): String = getLanguageName(language, context)

/** The course is named after the language it teaches. */
fun getCourseName(language: String, context: Context): String = getLanguageName(language, context)
