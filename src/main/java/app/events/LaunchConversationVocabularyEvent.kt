/*
 * Wraps a single Question in a read-only property with data class equality.
 */
package app.events

import com.talveren.app.domain.entities.course.Question

data class LaunchConversationVocabularyEvent(val question: Question)
