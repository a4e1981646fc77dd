/*
 * Pushes a new course list into the paid-course adapter and replays the list's item entry
 * animation. Each data change therefore redraws the RecyclerView with animated rows.
 */
package app.courses.purchase

import android.view.animation.AnimationUtils
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.eventbus.index.ViewIds
import com.talveren.app.domain.entities.course.Course
import com.talveren.app.premium.R
import com.talveren.app.presentation.paymentcourse.PaidCourseActivity
import timber.log.Timber

internal class PaidCoursesObserver(private val activity: PaidCourseActivity) : Observer<List<Course>?> {
    override fun onChanged(courses: List<Course>?) {
            Timber.d(courses.toString())
            // A null list is only logged, and the adapter keeps its previous courses.
            if (courses != null) {
                activity.paidCourseAdapter.setCourses(courses)
                val recyclerPaidCourses = activity.findViewById<RecyclerView>(ViewIds.recyclerPaidCourses)
                val animation = AnimationUtils.loadLayoutAnimation(recyclerPaidCourses.context,
                    R.anim.layout_item_animation)
                // The layout animation must be set before scheduling it. It runs on the next
                // layout pass, which notifyDataSetChanged above triggers.
                recyclerPaidCourses.layoutAnimation = animation
                recyclerPaidCourses.adapter?.notifyDataSetChanged()
                recyclerPaidCourses.scheduleLayoutAnimation()
            }
    }
}
