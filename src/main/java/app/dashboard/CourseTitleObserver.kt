/*
 * Observes the selected course and writes its display text into the dashboard title view, logging
 * its source and target languages.
 */
package app.dashboard

import android.widget.TextView
import androidx.lifecycle.Observer
import app.eventbus.index.ViewIds
import com.talveren.app.domain.entities.course.Course
import com.talveren.app.presentation.dashboard.DashboardActivity
import timber.log.Timber

class CourseTitleObserver constructor(private val activity: DashboardActivity) : Observer<Course?> {
    override fun onChanged(course: Course?) {
        // A null course, or one without display text, leaves the current title unchanged.
        if (course == null) return
        course.displayText?.let {
            activity.findViewById<TextView>(ViewIds.textTitle).text = it
            Timber.d("Text Title" + course.sourceLanguage + " " + course.targetLanguage)
        }
    }
}
