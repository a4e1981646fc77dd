/*
 * On every scroll event of the courses RecyclerView, it sets the elevation of the header
 * AppBarLayout. This only happens on Lollipop and newer, where View.elevation exists.
 */
package app.course.adapter

import android.os.Build
import androidx.recyclerview.widget.RecyclerView
import app.eventbus.index.ViewIds
import com.google.android.material.appbar.AppBarLayout
import com.talveren.app.presentation.courses.CourseListActivity

class CourseListScrollListener(val activity: CourseListActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // canScrollVertically(-1) is true while the list is scrolled away from its top.
            if (activity.findViewById<RecyclerView>(ViewIds.recyclerCourses).canScrollVertically(-1)) {
                activity.findViewById<AppBarLayout>(ViewIds.layoutHeader).elevation = 0.0f
            } else {
                activity.findViewById<AppBarLayout>(ViewIds.layoutHeader).elevation = 0.0f
            }
        }
    }
}
