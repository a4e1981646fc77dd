package app.main.lesson.ui.events

/**
 * The speaking feedback's try-again button posts this; LessonActivity shows the last question again
 * on [app.language.learning.presentation.events.PreviousQuestionEvent]: one event under both names.
 */
typealias ButtonClickedEvent = app.language.learning.presentation.events.PreviousQuestionEvent
