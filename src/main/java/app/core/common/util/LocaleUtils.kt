/*
 * Exposes the String extension toLocaleLang from app.chat as a plain function.
 */
package app.core.common.util

import app.chat.toLocaleLang

fun toLocaleLanguage(language: String): String = language.toLocaleLang()
