/*
 * Describes one question: its content, options, optional dialogues and feedback, and example
 * questions nested as further Question objects.
 */
package com.talveren.app.domain.entities.course

/**
 * When a caller leaves them out, unitIndex defaults to -1 and isExample to false.
 */
data class Question(
    val id: String,
    val typeCode: QuestionType,
    val difficulty: Int,
    val instruction: String?,
    val tags: List<String>?,
    val content: List<QuestionContent>,
    val options: List<QuestionOption>,
    val dialogues: List<Dialogue>?,
    val feedback: Feedback?,
    val examples: List<Question>?,
    val unitIndex: Int = -1,
    val isExample: Boolean = false,
    val items: List<Dialogue>?,
)
