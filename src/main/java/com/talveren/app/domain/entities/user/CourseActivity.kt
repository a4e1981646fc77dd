/*
 * Immutable record of one course activity: quiz session type, timestamp, and nullable module type,
 * id and name.
 */
package com.talveren.app.domain.entities.user

import com.talveren.app.domain.entities.course.ModuleType
import com.talveren.app.domain.entities.quiz.QuizSessionType

data class CourseActivity(
    val sessionType: QuizSessionType,
    val moduleType: ModuleType?,
    val id: String?,
    val timeStamp : Long,
    val name : String?
)
