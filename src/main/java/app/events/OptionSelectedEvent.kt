package app.events

import com.talveren.app.domain.entities.course.QuestionOption

/**
 * selected tells whether the option was in the chosen list; optionCount is the list size at the click.
 */
data class OptionSelectedEvent(val option: QuestionOption, val selected: Boolean, val optionCount: Int)
