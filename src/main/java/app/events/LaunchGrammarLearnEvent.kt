/*
 * Carries one Question; copy and equals come from the data class.
 */
package app.events

import com.talveren.app.domain.entities.course.Question

data class LaunchGrammarLearnEvent(val question: Question)
