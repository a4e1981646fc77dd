/*
 * Pairs a lesson with the id of the unit it was chosen from.
 */
package app.conversations

import com.talveren.app.domain.entities.course.Lesson

data class Param(val lesson: Lesson, val unitId: String)
