/*
 * Immutable dictionary entry whose fields are all nullable; synonyms and antonyms are single
 * strings rather than lists, and titles maps strings to strings.
 */
package com.talveren.app.domain.entities.dictionary

data class WordDefinition(
    val id: String?,
    val word: String?,
    val language: String?,
    val translation: String?,
    val pronunciation: String?,
    val partOfSpeech: String?,
    val definition: String?,
    val synonyms: String?,
    val antonyms: String?,
    val image: String?,
    val example: String?,
    val description: String?,
    val titles: Map<String, String>?,
    val source: String?,
)
