/*
 * Holds one answer option's text, correctness, selection flag, count and percentage, all nullable.
 */
package com.talveren.app.domain.entities.community

data class PostQuestionOption(
    val optionText: String?,
    val isCorrect: Boolean?,
    val isSelected: Boolean?,
    val count: Int?,
    val percentage: Int?
)
