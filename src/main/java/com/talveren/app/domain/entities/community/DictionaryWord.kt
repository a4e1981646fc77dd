/*
 * Pairs a nullable word with a nullable language string; equality compares both fields.
 */
package com.talveren.app.domain.entities.community

data class DictionaryWord(
    val word: String?,
    val language: String?
)
