/*
 * Lists six question issue categories, with OTHER as the last constant.
 */
package com.talveren.app.domain.entities.course

enum class QuestionIssueType {
    SPELLING_MISTAKE,
    CANNOT_UNDERSTAND,
    WRONG_MISSING_FEEDBACK,
    ANSWER_INCORRECTLY_MARKED,
    NOT_TAUGHT,
    OTHER
}
