/*
 * Pushes each non-null course list from LiveData into the activity's course adapter and replays
 * the item layout animation on the courses RecyclerView. A null emission is ignored and leaves the
 * current list on screen.
 */
package app.course.adapter

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.eventbus.index.ViewIds
import app.resources.Utils
import com.talveren.app.domain.entities.course.Course
import com.talveren.app.premium.R
import com.talveren.app.presentation.courses.CourseListActivity

class CourseListObserver(val activity: CourseListActivity) : Observer<List<Course>?> {
    override fun onChanged(courses: List<Course>?) {
        if (courses != null) {
            // The list must be assigned before notifyDataSetChanged so that the rebind sees the
            // new data.
            activity.courseAdapter.courses = courses
            val animationController = Utils.loadLayoutAnimation(
                activity.findViewById(ViewIds.recyclerCourses),
                "recyclerCourses",
                R.anim.layout_item_animation
            )
            // The controller has to be set before scheduleLayoutAnimation, which runs it on the
            // layout pass triggered by the data change.
            activity.findViewById<RecyclerView>(ViewIds.recyclerCourses).layoutAnimation = animationController
            activity.findViewById<RecyclerView>(ViewIds.recyclerCourses).adapter?.notifyDataSetChanged()
            activity.findViewById<RecyclerView>(ViewIds.recyclerCourses).scheduleLayoutAnimation()
        }
    }
}
