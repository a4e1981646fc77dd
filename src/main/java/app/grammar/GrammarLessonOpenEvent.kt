package app.grammar

/**
 * Both ids are passed as given, without checking that they exist.
 */
data class GrammarLessonOpenEvent(val unitId: String, val lessonId: String)
