/*
 * On every scroll of the course list, on API 21 and later where view elevation exists, checks
 * whether the list can still scroll toward its top and sets the header's elevation to zero.
 */
package app.mycourse

import android.os.Build
import androidx.recyclerview.widget.RecyclerView
import com.talveren.app.presentation.mycourse.MyCoursesActivity
import kotlinx.android.synthetic.main.activity_my_courses.*

class MyCoursesScrollListener(private val activity: MyCoursesActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (Build.VERSION.SDK_INT >= 21) {
            val canScrollUpRecycler = activity.recyclerMyCourses.canScrollVertically(-1)
            if (canScrollUpRecycler) {
                activity.layoutHeader.elevation = 0f
            } else {
                activity.layoutHeader.elevation = 0f
            }
        }
    }
}
