/*
 * Carries one Int position; instances with equal positions compare equal.
 */
package app.events

data class CommunityLanguageSelectedEvent(val position: Int)
