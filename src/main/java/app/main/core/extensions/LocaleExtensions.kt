package app.main.core.extensions

import android.content.Context
import android.content.res.Configuration
import app.chat.createLocaleConfiguration
import app.chat.toLocaleLang

/** This context's configuration with the locale of [language] (a name or a code). */
fun Context.localizedContext(language: String?): Configuration = createLocaleConfiguration(this, language)

/** The language code the text-to-speech engine takes ("hindi" gives "hi"). */
fun String.languageTag(): String = toLocaleLang()
