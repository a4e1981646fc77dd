package app.events

/**
 * It carries nothing: the current screen loads its next question.
 */
class FetchNextQuestionEvent
