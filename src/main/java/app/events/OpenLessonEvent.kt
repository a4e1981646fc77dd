package app.events

/**
 * Both ids are passed as given, without checking that they exist.
 */
data class OpenLessonEvent(val unitId: String, val lessonId: String)
