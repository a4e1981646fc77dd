/*
 * Pairs an action type with an optional, untyped list of parameters.
 */
package app.quiz.chat

data class Action(val actionType: ActionType, val params: List<Any>? = null)
