package core.client.app.util

import android.content.Context
import android.content.res.Configuration
import app.chat.createLocaleConfiguration
import app.chat.toLocaleLang

/** This context's configuration with the locale of [language] (a name or a code). */
fun Context.wrapWithLocale(language: String?): Configuration = createLocaleConfiguration(this, language)

/** The locale code kept in the "locale_lang" preference. */
fun String.normalizeLanguageTag(): String = toLocaleLang()
