/*
 * An event carrying one list position under two property names.
 */
package app.language.learning.presentation.events

/**
 * position is not bounds-checked here; postPosition reads the same value.
 */
data class NotifyAdapterEvent(val position: Int) {
    val postPosition: Int get() = position
}
