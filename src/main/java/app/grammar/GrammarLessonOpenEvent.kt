package app.grammar

/**
 * A grammar lesson row posts this; GrammarActivity opens the lesson on
 * [app.events.OpenLessonEvent]: one event under both names.
 */
typealias GrammarLessonOpenEvent = app.events.OpenLessonEvent
