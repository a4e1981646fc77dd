/*
 * Carries a user id, file URL and translations; the fields are immutable and have no defaults, so
 * callers must pass every argument.
 */
package com.talveren.app.domain.entities.rhythmchat

data class SpeechRecognitionResponseEntity(
    val userId: String?,
    val fileUrl: String?,
    val translations: List<String>?,
)
