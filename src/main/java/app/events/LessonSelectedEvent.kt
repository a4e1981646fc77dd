package app.events

import com.talveren.app.domain.entities.course.Lesson

/**
 * unitId names the unit that holds lesson.
 */
data class LessonSelectedEvent(val lesson: Lesson, val unitId: String)
