/*
 * Carries one piece of question content. Every field can be null, so text, media, speaker, colour
 * and source or target language fields may each be absent independently.
 */
package com.talveren.app.domain.entities.course

/**
 * correctOptions is a list of Int values, or null when none are given.
 */
data class QuestionContent(
    val text: String?,
    val image: String?,
    val audio: String?,
    val video: String?,
    val correctOptions: List<Int>?,
    val speakerName: String?,
    val speakerGender: String?,
    val textColor: String?,
    val backgroundColor: String?,
    val sourceText: String?,
    val targetText: String?,
    val targetLanguage: String?,
    val sourceLanguage: String?,
    val textTargetScript: String?,
    val videoThumbnail: String?,
)
