package com.learning.app.extensions

import android.content.Context
import android.content.res.Configuration
import app.chat.createLocaleConfiguration

/** This context's configuration with the locale of [language] (a name or a code). */
fun Context.buildLocaleConfiguration(language: String?): Configuration =
    createLocaleConfiguration(this, language)
