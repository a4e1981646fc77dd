package app.language.learning.presentation.events

/**
 * It carries nothing; receivers show their exit dialog.
 */
class ShowExitDialogEvent
