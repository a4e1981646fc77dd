/*
 * Orders question options by optionId in ascending natural order through compareValues.
 */
package app.lesson.ui

import com.talveren.app.presentation.model.course.QuestionOptionPresentation

internal class OptionComparator : Comparator<QuestionOptionPresentation> {
    override fun compare(o1: QuestionOptionPresentation, o2: QuestionOptionPresentation): Int =
        compareValues(o1.optionId, o2.optionId)

}
