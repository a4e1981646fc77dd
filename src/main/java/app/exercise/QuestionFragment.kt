package app.exercise

import app.feed.tracking.BaseFragment
import com.talveren.app.domain.entities.course.Question

abstract class QuestionFragment : BaseFragment() {
    /**
     * Assigned by QuestionFragmentFactory.create; the shown subclasses skip all view setup while
     * it is null.
     */
    var question: Question? = null
}
