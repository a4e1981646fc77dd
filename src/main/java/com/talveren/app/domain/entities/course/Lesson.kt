/*
 * Lesson data with question ids and an optional question type order; only state can change after
 * construction.
 */
package com.talveren.app.domain.entities.course

data class Lesson(
    val id: String,
    val imageUrl: String?,
    val name: String?,
    val qtOrder: List<QuestionType>?,
    val questionIds: List<String>,
    val iconUrl: String?,
    val backgroundImage: String?,
    val backgroundColor: String?,
    val nameEnglish: String?,
    var state: State,
    val maintainQuestionOrder: Boolean
)
