/*
 * Pairs a target Screen with ordered name-value arguments whose values may be null.
 */
package app.presentation.home

import app.core.Screen

data class NavigationParam(val screen: Screen, val params: List<Pair<String, Any?>>)
