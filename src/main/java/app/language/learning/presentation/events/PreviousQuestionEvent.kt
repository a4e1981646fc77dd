package app.language.learning.presentation.events

/**
 * It carries nothing; receivers step back one question.
 */
class PreviousQuestionEvent
