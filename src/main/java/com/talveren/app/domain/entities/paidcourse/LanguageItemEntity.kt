/*
 * Pairs one target language with a list of source languages, every field nullable.
 */
package com.talveren.app.domain.entities.paidcourse

data class LanguageItemEntity(
    val id: String?,
    val targetLanguage: String?,
    val sourceLanguage: List<String>?
)
