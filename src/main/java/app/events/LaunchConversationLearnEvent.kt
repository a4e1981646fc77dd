/*
 * Carries one Question; equality depends on Question's own equals implementation.
 */
package app.events

import com.talveren.app.domain.entities.course.Question

data class LaunchConversationLearnEvent(val question: Question)
