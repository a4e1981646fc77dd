package utils

import app.chat.toLocaleLang

/** The BCP 47 tag the speech recogniser takes: the language's code in India, e.g. "hi-IN". */
fun String.toLanguageCode(): String = toLocaleLang() + "-IN"
