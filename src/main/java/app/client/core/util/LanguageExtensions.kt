/*
 * Turns the receiver string into a display name by delegating to getLanguageName.
 */
package app.client.core.util

import android.content.Context
import app.chat.getLanguageName

fun String.languageDisplayName(context: Context): String = getLanguageName(context)
