package app.quiz.events

/**
 * It carries nothing, so each instance equals only itself.
 */
class FifiExitEvent
