package app.events

import com.talveren.app.presentation.model.course.QuestionContentPresentation

/**
 * Carries a list of QuestionContentPresentation, exposed read-only through the List interface.
 */
data class ShowMTFAnswerEvent(val contentList: List<QuestionContentPresentation>)
