/*
 * Reacts to each emitted course list by attaching the activity's layout manager and adapter to its
 * course RecyclerView, handing the list to the adapter and replaying the item layout animation; a
 * null emission changes nothing.
 */
package app.mycourse

import android.view.animation.AnimationUtils
import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.course.Course
import com.talveren.app.premium.R
import com.talveren.app.presentation.mycourse.MyCoursesActivity
import kotlinx.android.synthetic.main.activity_my_courses.*

class MyCoursesObserver2(private val activity: MyCoursesActivity) : Observer<List<Course>?>{
    override fun onChanged(courseList: List<Course>?) {
        courseList?.let {
            activity.recyclerMyCourses.layoutManager = activity.layoutManager
            activity.recyclerMyCourses.adapter = activity.adapter
            activity.adapter.setCourses(it)

            AnimationUtils.loadLayoutAnimation(
                activity.recyclerMyCourses.context,
                R.anim.layout_item_animation
            ).apply {
                this.let {
                    activity.recyclerMyCourses.layoutAnimation = it
                    // The animation plays on the next layout pass, which the notify and schedule
                    // calls bring about.
                    activity.recyclerMyCourses.adapter?.notifyDataSetChanged()
                    activity.recyclerMyCourses.scheduleLayoutAnimation()
                }
            }
        }
    }
}
